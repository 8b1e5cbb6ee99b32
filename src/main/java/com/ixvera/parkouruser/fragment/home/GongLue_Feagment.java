/*
 * Shows a vertical list of items fetched with the argument "2", topped by an auto-playing image
 * banner whose image URLs come from a second request. initViews inflates the layout. initData
 * needs initViews to have run first because it reads the view from it; it then finds the widgets,
 * starts the list request, builds a first adapter and starts the banner request. Pull-to-refresh
 * repeats both requests. Each successful list response swaps in a new adapter, while the banner
 * response clears and refills the shared list_path object in place.
 */
package com.ixvera.parkouruser.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class GongLue_Feagment extends BaseFragment {

    /**
     * The header is a single banner view that is handed to every adapter built here, so the same
     * banner sits at the top after each rebuild.
     */
    private View view,header;
    private RecyclerView mTjRecyclerView;
    private Banner mBanner;
    private RefreshLayout mTjSwipeRefreshLayout;
    /**
     * The same list object goes to every adapter and to the banner, so it is cleared and refilled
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
        view = View.inflate(mActivity, R.layout.gonglue_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        mTjRecyclerView = view.findViewById(R.id.gl_recyclerView);
        mTjSwipeRefreshLayout = view.findViewById(R.id.gl_swipeRefreshLayout);
        header = LayoutInflater.from(mActivity).inflate(R.layout.tuijian_banner,null);
        mBanner = header.findViewById(R.id.banner);
        mTjRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        // This only enqueues the request; Retrofit delivers its callback later on the main thread,
        // after initView has set a first adapter, and the callback then replaces that adapter.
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
        // A pull-to-refresh reruns both requests; only the list callback ends the refresh
        // animation.
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getindex_fl();
                getsowing_map();
            }
        });
        // There is no paging, so load-more only closes its own animation.
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }

    public void getindex_fl() {
        ApiUtils.service().getIndex_fl_Bean("2").enqueue(new Callback<Index_fl_Bean>() {
            @Override
            public void onResponse(Call<Index_fl_Bean> call, Response<Index_fl_Bean> response) {
                switch (response.code()) {
                    case 200:
                        data = response.body().getData();
                        // A new adapter is built on every success instead of updating the old one;
                        // list_path and header are passed again so the banner stays first.
                        myAdapter = new TuiJianAdapter(mActivity, data);
                        myAdapter.addDatas(list_path);
                        myAdapter.setmHeaderView(header);
                        mTjRecyclerView.setAdapter(myAdapter);
                        // The pull-to-refresh animation ends here, on a non-200 code and on a
                        // failure alike.
                        mTjSwipeRefreshLayout.finishRefresh();
                        break;
                    // Any other status code keeps the earlier data and adapter and shows no
                    // message.
                    default:
                        mTjSwipeRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailure(Call<Index_fl_Bean> call, Throwable t) {
                // Only a transport failure shows the toast; a non-200 status does not.
                mTjSwipeRefreshLayout.finishRefresh();
                ToastUtils.showToast("网络请求失败");
            }
        });
    }


    private void getsowing_map() {
        ApiUtils.service().getSowing_map_Bean().enqueue(new Callback<Sowing_map_Bean>() {
            @Override
            public void onResponse(Call<Sowing_map_Bean> call, Response<Sowing_map_Bean> response) {
                // A non-200 response leaves list_path and the banner as they were.
                if (response.code() == 200) {
                    //防止刷新时重复添加图片
                    list_path.clear();
                    List<Sowing_map_Bean.DataBean> list = response.body().getData();
                    // The URLs keep the server's order; for example, two items give two paths, and
                    // an empty list gives the banner no images.
                    for (int i = 0; i < list.size(); i++) {
                        list_path.add(list.get(i).getImg());
                    }
                    Log.d("onResponse: ", "" + list_path.size());
                    // The banner is given the refilled list and started again so it shows the new
                    // images.
                    mBanner.setImages(list_path);
                    mBanner.start();
                }
            }

            // A failed banner request is ignored: the old images stay and the refresh end is left
            // to the list callback.
            @Override
            public void onFailure(Call<Sowing_map_Bean> call, Throwable t) {

            }
        });
    }
}
