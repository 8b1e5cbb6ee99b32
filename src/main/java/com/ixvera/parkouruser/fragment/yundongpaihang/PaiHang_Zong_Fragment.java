/*
 * Shows a paged ranking fetched with getall_ranking for the stored uid, with a header view above
 * the rows filled from the response's gr_xq entry. initData finds the views, attaches the adapter
 * and header through initView, asks for page 1 and then registers the refresh and load-more
 * listeners. A refresh sets the page counter p back to 1 and replaces the rows. A load-more raises
 * p and appends, and it lowers p again if nothing comes back. Each successful response also
 * rewrites the header's image, name, rank and total.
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

public class PaiHang_Zong_Fragment extends BaseFragment {
    private View view;
    private View inflate;
    private RecyclerView recyclerView;
    private RefreshLayout mTjSwipeRefreshLayout;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private String uid;
    /**
     * Last page asked for; all_ranking's parameter of the same name shadows it, so the callbacks
     * write PaiHang_Zong_Fragment.this.p.
     */
    private int p = 1;
    private TextView tvtitle;
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;

    /**
     * Rows shown; only cleared and appended in place, never reassigned, so the adapter built from
     * it in initView is always given this same object.
     */
    private List<PaiHang_Bean.DataBean> list = new ArrayList<>();

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.paihang_zong_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        //获取个人信息存储
        uid = SUtils.getString(mActivity, "uid", uid);

        // Has no parent because this view becomes the adapter's header rather than a child of the
        // fragment layout; the four views found in it below are updated by each response.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);

        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.zong_rv);

        tvtitle = inflate.findViewById(R.id.tv_title);
        tvgl = inflate.findViewById(R.id.tv_gl);
        tvmingci = inflate.findViewById(R.id.tv_mingci);
        mImg = inflate.findViewById(R.id.img);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));


        // The adapter must exist before loadFirstPage, because the response callback calls
        // notifyDataSetChanged on it. Registering the listeners after the request still works,
        // because enqueue returns at once and the callback runs later.
        initView();
        loadFirstPage();
        RefreshListener();
        super.initData();
    }

    private void initView() {
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, list);
        recyclerView.setAdapter(jinRi_adapter);
        jinRi_adapter.setmHeaderView(inflate);
    }

    private void loadFirstPage() {
        p = 1;
        all_ranking(p, false);
    }

    private void all_ranking(int p, boolean isMore) {
        ApiUtils.service().getall_ranking(uid, p)
                .enqueue(new Callback<PaiHang_Bean>() {
                    @Override
                    public void onResponse(Call<PaiHang_Bean> call, Response<PaiHang_Bean> response) {
                        // A null body (an HTTP error status) loads nothing: end the spinner.
                        if (response.body() == null) {
                            // Undoes the raise made by load-more: a load-more for page 2 that gets
                            // no body puts p back to 1, so the next attempt asks for 2 again.
                            if (isMore) PaiHang_Zong_Fragment.this.p--;
                            mTjSwipeRefreshLayout.finishRefresh();
                            mTjSwipeRefreshLayout.finishLoadmore();
                            return;
                        }
                        List<PaiHang_Bean.DataBean> lists = response.body().getData();
                        // A load-more adds the new page after the rows already there, while a
                        // first-page load from initData or a refresh replaces them, so no rows
                        // from before a refresh remain.
                        if (isMore) {
                            list.addAll(lists);
                            mTjSwipeRefreshLayout.finishLoadmore();
                        } else {
                            list.clear();
                            list.addAll(lists);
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
                            PaiHang_Zong_Fragment.this.p--;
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
                // Discards whatever page load-more had reached by starting again at 1.
                loadFirstPage();
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The first load-more requests page 2. p is raised before the call and lowered back
                // if the call fails.
                all_ranking(++p, true);
            }
        });
    }
}
