/*
 * Shows a paged ranking list fetched with getweek_ranking, with a header row for the current
 * user's logo, name, place and distance total. The adapter keeps the list field given to it at
 * setup, and every response edits that same list before notifyDataSetChanged. Field p tracks the
 * page: a pull to refresh sets it to 1 and replaces the rows, while a pull to load more raises it,
 * appends the rows and lowers it again when nothing arrives.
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

public class PaiHang_BenZhou_Fragment extends BaseFragment {

    private View view;
    private String uid;
    /**
     * Last page asked for, starting at 1; loadFirstPage resets it and load-more raises it.
     */
    private int p = 1;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private View inflate;
    private TextView tvtitle;
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;
    private RecyclerView recyclerView;
    private RefreshLayout mTjSwipeRefreshLayout;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.paihang_benzhou_fragment, null);
        return view;
    }

    private List<PaiHang_Bean.DataBean> list = new ArrayList<>();

    @Override
    public void initData() {
        uid = SUtils.getString(mActivity, "uid", uid);
        // The header is its own inflated view, attached with setmHeaderView; the four header views
        // found below belong to it, not to the fragment layout.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);
        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.benzhou_rv);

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
        week_ranking(p, false);
    }

    /**
     * The parameter p shadows the field, which is why the callbacks write
     * PaiHang_BenZhou_Fragment.this.p when they undo a load-more step.
     */
    private void week_ranking(int p, boolean isMore) {
        ApiUtils.service().getweek_ranking(uid, p).enqueue(new Callback<PaiHang_Bean>() {
            @Override
            public void onResponse(Call<PaiHang_Bean> call, Response<PaiHang_Bean> response) {
                // A null body (an HTTP error status) loads nothing: end the spinner.
                if (response.body() == null) {
                    if (isMore) PaiHang_BenZhou_Fragment.this.p--;
                    mTjSwipeRefreshLayout.finishRefresh();
                    mTjSwipeRefreshLayout.finishLoadmore();
                    return;
                }
                List<PaiHang_Bean.DataBean> lists = response.body().getData();
                if (isMore) {
                    list.addAll(lists);
                    mTjSwipeRefreshLayout.finishLoadmore();
                } else {
                    // On refresh the list is cleared first, so only page 1's rows remain, even if
                    // more pages had been loaded.
                    list.clear();
                    list.addAll(lists);
                    mTjSwipeRefreshLayout.finishRefresh();
                }
                jinRi_adapter.notifyDataSetChanged();
                // Every successful page rewrites the header from gr_xq; for example, a getPm of 12
                // shows as 第12名.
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
                    PaiHang_BenZhou_Fragment.this.p--;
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
                // p is bumped before the call; a failed call lowers it back.
                ++p;
                // Example: with p at 4, this pull asks for page 5; if it fails, p drops back to 4
                // for the next try.
                week_ranking(p, true);
            }
        });
    }



}
