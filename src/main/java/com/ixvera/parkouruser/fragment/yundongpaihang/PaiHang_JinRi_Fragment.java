/*
 * Shows a paged ranking fetched with getday_ranking for the uid read from storage. A header view
 * above the rows is filled from the response's gr_xq entry. initData builds the RecyclerView,
 * adapter and header, registers the listeners and then asks for page 1. Pull-to-refresh sets the
 * page counter p back to 1 and replaces the rows in list; load-more raises p and appends. Every
 * successful response, first page or later, also rewrites the header's image, name, rank and
 * total.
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

public class PaiHang_JinRi_Fragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView;
    private RefreshLayout mTjSwipeRefreshLayout;
    private String uid;
    private View inflate;
    private TextView tvtitle;
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;
    /**
     * Number of the last page requested: 1 after a refresh, raised once per load-more and lowered
     * again when that page brings nothing back.
     */
    private int p = 1;

    /**
     * Holds every row shown and is only cleared or appended in place, never reassigned, so the
     * adapter built from it in initData is always given this same object.
     */
    private List<PaiHang_Bean.DataBean> list = new ArrayList<>();
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.paihang_jinri_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        //获取个人信息存储
        uid = SUtils.getString(mActivity, "uid", uid);

        // Inflated with no parent because it goes to the adapter as a header rather than into this
        // fragment's layout; the views found in it below are looked up once and rewritten by each
        // response.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);

        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.jinri_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, list);
        recyclerView.setAdapter(jinRi_adapter);


        tvtitle = inflate.findViewById(R.id.tv_title);
        tvgl = inflate.findViewById(R.id.tv_gl);
        tvmingci = inflate.findViewById(R.id.tv_mingci);
        mImg = inflate.findViewById(R.id.img);

        jinRi_adapter.setmHeaderView(inflate);
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, list);
        recyclerView.setAdapter(jinRi_adapter);
        // The adapter kept in jinRi_adapter is the one that notifyDataSetChanged later refreshes,
        // so the header is attached to this instance.
        jinRi_adapter.setmHeaderView(inflate);


        // The adapter and listeners are in place before the first request, so the callback, which
        // runs after enqueue has returned, finds them set.
        RefreshListener();
        loadFirstPage();
        super.initData();
    }

    private void loadFirstPage() {
        p=1;
        day_ranking(p,false);
    }

    /**
     * The parameter p shadows the field, so the callbacks write PaiHang_JinRi_Fragment.this.p to
     * change the counter; isMore chooses between appending and replacing.
     */
    private void day_ranking(int p,boolean isMore) {
        ApiUtils.service().getday_ranking(uid, p)
                .enqueue(new Callback<PaiHang_Bean>() {
                    @Override
                    public void onResponse(Call<PaiHang_Bean> call, Response<PaiHang_Bean> response) {
                        // A null body (an HTTP error status) loads nothing: end the spinner.
                        if (response.body() == null) {
                            // This lowers the field, not the parameter: a load-more for page 2
                            // that gets no body puts p back to 1, so the next attempt asks for 2
                            // again.
                            if (isMore) PaiHang_JinRi_Fragment.this.p--;
                            mTjSwipeRefreshLayout.finishRefresh();
                            mTjSwipeRefreshLayout.finishLoadmore();
                            return;
                        }
                        List<PaiHang_Bean.DataBean> data = response.body().getData();
                        // For example, after two load-mores list holds pages 1 to 3; a refresh
                        // then clears it and leaves only the new page 1.
                        if (isMore){
                            list.addAll(data);
                            mTjSwipeRefreshLayout.finishLoadmore();
                        }else {
                            list.clear();
                            list.addAll(data);
                            mTjSwipeRefreshLayout.finishRefresh();
                        }
                        jinRi_adapter.notifyDataSetChanged();

                        PaiHang_Bean.GrXqBean gr_xq = response.body().getGr_xq();
                        ImgLoader.displayCircle(gr_xq.getLogo(), mImg);
                        tvtitle.setText(gr_xq.getName());
                        // A pm of 5 is shown as 第5名.
                        tvmingci.setText("第" + gr_xq.getPm() + "名");
                        tvgl.setText(gr_xq.getMeter_total());
                    }

                    @Override
                    public void onFailure(Call<PaiHang_Bean> call, Throwable t) {
                        // Nothing loaded: end the spinner; the next load-more asks this page again.
                        if (isMore) {
                            PaiHang_JinRi_Fragment.this.p--;
                            mTjSwipeRefreshLayout.finishLoadmore();
                        } else {
                            mTjSwipeRefreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast("网络请求失败");
                    }
                });
    }

    private void RefreshListener() {
        //下拉刷新
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starts again from page 1, whatever page load-more had reached.
                loadFirstPage();
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The pre-increment means the first load-more asks for page 2. A failed request
                // lowers the counter back.
                day_ranking(++p,true);
            }
        });
    }
}
