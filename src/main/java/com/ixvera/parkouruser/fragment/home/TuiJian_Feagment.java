/*
 * Shows a vertical list of items requested with the argument "0", under an auto-playing image
 * banner whose URLs come from a separate request. initViews must run before initData because
 * initData reads the view it inflates. initData finds the widgets, starts the list request, builds
 * a first adapter and then starts the banner request. Pull-to-refresh repeats both requests. A
 * successful list response installs a new adapter, while a banner response refills the shared
 * list_path in place.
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

public class TuiJian_Feagment extends BaseFragment {

    /**
     * The header is a single inflated banner view passed to every adapter, so the same banner
     * stays on top across rebuilds.
     */
    private View view,header;
    private RecyclerView mTjRecyclerView;
    private Banner mBanner;
    private RefreshLayout mTjSwipeRefreshLayout;
    /**
     * The same list object is given to every adapter and to the banner, which is why it is cleared
     * rather than reassigned.
     */
    private List<String> list_path = new ArrayList<>();
    private TuiJianAdapter myAdapter;
    /**
     * This starts empty, so the adapter built in initView shows only the header until a 200
     * response replaces this reference.
     */
    private List<Index_fl_Bean.DataBean> data = new ArrayList<>();

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.tuijian_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        mTjRecyclerView = view.findViewById(R.id.tj_recyclerView);
        mTjSwipeRefreshLayout = view.findViewById(R.id.tj_swipeRefreshLayout);
        header = LayoutInflater.from(mActivity).inflate(R.layout.tuijian_banner,null);
        mBanner = header.findViewById(R.id.banner);
        mTjRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // Only enqueued here; its callback runs later on the main thread, after initView has set a
        // first adapter, and replaces it.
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
        // Refresh reruns both requests; only the list callback stops the refresh animation.
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getindex_fl();
                getsowing_map();
            }
        });
        // There is no paging; load-more just closes its animation.
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }

    public void getindex_fl() {
        ApiUtils.service().getIndex_fl_Bean("0").enqueue(new Callback<Index_fl_Bean>() {
            @Override
            public void onResponse(Call<Index_fl_Bean> call, Response<Index_fl_Bean> response) {
                switch (response.code()) {
                    case 200:
                        data = response.body().getData();
                        // A fresh adapter is built per success, with list_path and header passed
                        // again so the banner stays as the first row.
                        myAdapter = new TuiJianAdapter(mActivity, data);
                        myAdapter.addDatas(list_path);
                        myAdapter.setmHeaderView(header);
                        mTjRecyclerView.setAdapter(myAdapter);
                        // The refresh spinner stops here; error codes and onFailure stop it too.
                        mTjSwipeRefreshLayout.finishRefresh();
                        break;
                    // Any other status code keeps the previous list and adapter and shows no
                    // toast.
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
                // A non-200 response leaves the current banner images untouched.
                if (response.code() == 200) {
                    //防止刷新时重复添加图片
                    list_path.clear();
                    // The body's data list is read again on each pass; the URLs keep the server's
                    // order, and an empty list leaves the banner with no images.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        list_path.add(response.body().getData().get(i).getImg());
                    }
                    // The banner is given the refilled list and restarted so it shows the new
                    // images.
                    mBanner.setImages(list_path);
                    mBanner.start();
                }
            }

            // A failed banner request is ignored: the old images stay and no message is shown.
            @Override
            public void onFailure(Call<Sowing_map_Bean> call, Throwable t) {

            }
        });
    }
}
