/*
 * Shows a paged ranking list fetched with getmouth_ranking, topped by a header row with the
 * current user's logo, name, place and distance total. The list field is handed to the adapter
 * once, then changed in place and followed by notifyDataSetChanged. Field p holds the last page
 * requested. loadFirstPage resets p to 1 and replaces the list. Load-more raises p first and
 * appends, and a request that brings nothing back lowers p again.
 */
package com.ixvera.parkouruser.fragment.yundongpaihang;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.YunDongPaiHang_JinRi_Adapter;
import com.ixvera.parkouruser.bean.PaiHang_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaiHang_BenYue_Fragment extends BaseFragment {
    private View view;
    private String uid;
    /**
     * The page number of the latest request, starting at 1; the decrement on failure keeps it
     * equal to the last page that actually loaded.
     */
    private int p = 1;
    private RecyclerView recyclerView;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private View inflate;
    private TextView tvtitle;
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;
    private RefreshLayout mTjSwipeRefreshLayout;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.paihang_benyue_fragment, null);
        return view;
    }

    private List<PaiHang_Bean.DataBean> list = new ArrayList<>();

    @Override
    public void initData() {
        uid = SUtils.getString(mActivity, "uid", uid);
        // The header layout is inflated separately and given to the adapter as its header view;
        // its image and text views are filled from gr_xq on every successful response.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);
        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.benyue_rv);
        tvtitle = inflate.findViewById(R.id.tv_title);
        tvgl = inflate.findViewById(R.id.tv_gl);
        tvmingci = inflate.findViewById(R.id.tv_mingci);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        mImg = inflate.findViewById(R.id.img);
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, list);
        recyclerView.setAdapter(jinRi_adapter);
        jinRi_adapter.setmHeaderView(inflate);

        loadFirstPage();
        RefreshListener();
        super.initData();
    }

    private void loadFirstPage() {
        p = 1;
        mouth_ranking(p, false);
    }

    /**
     * The parameter p hides the field p, so the callbacks name PaiHang_BenYue_Fragment.this.p to
     * step the shared page counter back.
     */
    private void mouth_ranking(int p, boolean isMore) {
        ApiUtils.service().getmouth_ranking(uid, p).enqueue(new Callback<PaiHang_Bean>() {
            @Override
            public void onResponse(Call<PaiHang_Bean> call, Response<PaiHang_Bean> response) {
                // A null body (an HTTP error status) loads nothing: end the spinner.
                if (response.body() == null) {
                    if (isMore) PaiHang_BenYue_Fragment.this.p--;
                    mTjSwipeRefreshLayout.finishRefresh();
                    mTjSwipeRefreshLayout.finishLoadmore();
                    return;
                }
                List<PaiHang_Bean.DataBean> data = response.body().getData();
                if (isMore) {
                    list.addAll(data);
                    mTjSwipeRefreshLayout.finishLoadmore();
                } else {
                    // A refresh replaces the whole list with page 1, so rows from earlier
                    // load-more pages are dropped.
                    list.clear();
                    list.addAll(data);
                    mTjSwipeRefreshLayout.finishRefresh();
                }
                jinRi_adapter.notifyDataSetChanged();
                // The header is rewritten from gr_xq on every page, whether appended or refreshed;
                // getPm goes between 第 and 名, so a rank of 5 shows as 第5名.
                PaiHang_Bean.GrXqBean gr_xq = response.body().getGr_xq();
                ImgLoader.displayCircle(gr_xq.getLogo(), mImg);
                tvtitle.setText(gr_xq.getName());
                tvmingci.setText("第" + gr_xq.getPm() + "名");
                tvgl.setText(gr_xq.getMeter_total());
            }

            @Override
            public void onFailure(Call<PaiHang_Bean> call, Throwable t) {
                // Nothing loaded: end the spinner; the next load-more asks this page again.
                if (isMore) {
                    PaiHang_BenYue_Fragment.this.p--;
                    mTjSwipeRefreshLayout.finishLoadmore();
                } else {
                    mTjSwipeRefreshLayout.finishRefresh();
                }
                ToastUtils.showToast("网络请求失败");
            }
        });
    }

    private void RefreshListener() {
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFirstPage();
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request; a failed request lowers it back.
                ++p;
                // Example: after pages 1 and 2 have loaded, p is 2; this pull makes it 3, and if
                // page 3 fails p returns to 2.
                mouth_ranking(p, true);
            }
        });
    }
}
