/*
 * Shows a vertical list of items requested with the argument "1", under an auto-playing image
 * banner whose URLs come from a second request. initData reads the view inflated by initViews, so
 * initViews must run first. initData then finds the widgets, enqueues the list request, builds a
 * first adapter and enqueues the banner request. Pull-to-refresh repeats both requests. A
 * successful list response installs a new adapter, and a banner response refills the shared
 * list_path in place, trimming each URL.
 */
package com.ixvera.parkouruser.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.TuiJianAdapter;
import com.ixvera.parkouruser.bean.Index_fl_Bean;
import com.ixvera.parkouruser.bean.Sowing_map_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.MyLoader;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XunLian_Feagment extends BaseFragment {

    /**
     * The header is one inflated banner view reused as the header of every adapter built here.
     */
    private View view, header;
    private RecyclerView mTjRecyclerView;
    private Banner mBanner;
    private RefreshLayout mTjSwipeRefreshLayout;
    /**
     * The same list object is given to every adapter and to the banner, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<String> list_path = new ArrayList<>();
    private TuiJianAdapter myAdapter;
    /**
     * This starts empty, so the first adapter shows only the header until a 200 response replaces
     * this reference.
     */
    private List<Index_fl_Bean.DataBean> data = new ArrayList<>();

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.xunlian_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        mTjRecyclerView = view.findViewById(R.id.xl_recyclerView);
        mTjSwipeRefreshLayout = view.findViewById(R.id.xl_swipeRefreshLayout);
        header = LayoutInflater.from(mActivity).inflate(R.layout.tuijian_banner,null);
        mBanner = header.findViewById(R.id.banner);
        mTjRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // The request is only enqueued here; Retrofit calls back later on the main thread, after
        // initView has set a first adapter, which the callback then replaces.
        getindex_fl();
        initView();
        getsowing_map();
        super.initData();
    }

    public void initView() {
        //设置图片加载器
        mBanner.setImageLoader(new MyLoader());
        // The banner pages change every 2000 ms, and auto-play is turned on.
        mBanner.setDelayTime(2000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(7);
        myAdapter = new TuiJianAdapter(mActivity, data);
        myAdapter.addDatas(list_path);
        myAdapter.setmHeaderView(header);
        mTjRecyclerView.setAdapter(myAdapter);
        RefreshListener();
    }

    private void RefreshListener() {
        // Refresh reruns both requests; only the list callback stops the animation.
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getindex_fl();
                getsowing_map();
            }
        });
        // There is no paging, so load-more just ends its animation.
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }

    public void getindex_fl() {
        ApiUtils.service().getIndex_fl_Bean("1").enqueue(new Callback<Index_fl_Bean>() {
            @Override
            public void onResponse(Call<Index_fl_Bean> call, Response<Index_fl_Bean> response) {
                switch (response.code()) {
                    case 200:
                        data = response.body().getData();
                        // Each success builds a new adapter with list_path and header passed
                        // again, keeping the banner as the first row.
                        myAdapter = new TuiJianAdapter(mActivity, data);
                        myAdapter.addDatas(list_path);
                        myAdapter.setmHeaderView(header);
                        mTjRecyclerView.setAdapter(myAdapter);
                        // The refresh animation stops here; other codes and onFailure stop it too.
                        mTjSwipeRefreshLayout.finishRefresh();
                        break;
                    // Other status codes keep the earlier list and adapter and show no toast.
                    default:
                        mTjSwipeRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<Index_fl_Bean> call, Throwable t) {
                // Only a transport failure shows the toast.
                mTjSwipeRefreshLayout.finishRefresh();
                ToastUtils.showToast("网络请求失败");
            }
        });
    }


    private void getsowing_map() {
        ApiUtils.service().getSowing_map_Bean().enqueue(new Callback<Sowing_map_Bean>() {
            @Override
            public void onResponse(Call<Sowing_map_Bean> call, Response<Sowing_map_Bean> response) {
                // A non-200 response leaves the existing banner images in place.
                if (response.code() == 200) {
                    //防止刷新时重复添加图片
                    list_path.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        // Each URL is trimmed before use, so " a.jpg " is stored as "a.jpg"; the
                        // server's order is kept, and empty data leaves no images.
                        list_path.add(response.body().getData().get(i).getImg().trim());
                    }
                    // The banner is given the refilled list and restarted so it shows the new
                    // images.
                    mBanner.setImages(list_path);
                    mBanner.start();
                }
            }

            // A failed banner request is ignored: the old images stay and no message appears.
            @Override
            public void onFailure(Call<Sowing_map_Bean> call, Throwable t) {

            }
        });
    }
}
