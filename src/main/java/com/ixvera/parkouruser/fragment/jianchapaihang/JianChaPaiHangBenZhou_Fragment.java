package com.ixvera.parkouruser.fragment.jianchapaihang;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.YunDongPaiHang_JinRi_Adapter;
import com.ixvera.parkouruser.bean.PaiHang_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * Weekly variant of the ranking list. It uses the same header layout and refresh handling as the
 * other ranking fragments, only with its own layout and list id.
 */
public class JianChaPaiHangBenZhou_Fragment extends BaseFragment {
    private View view;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private RefreshLayout mTjSwipeRefreshLayout;
    private ImageView mImg;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jianchapaihangbenzhou_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        // The header is inflated with no parent, and views inside it are found through this view,
        // not through the fragment root.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);
        // initViews must have run first, because these lookups go through its root view.
        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.benzhou_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mImg = inflate.findViewById(R.id.img);
        // The header image reference is taken before the header is handed to the adapter.
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, new ArrayList<PaiHang_Bean.DataBean>());
        recyclerView.setAdapter(jinRi_adapter);
        jinRi_adapter.setmHeaderView(inflate);
        ImgLoader.displayCircle("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg", mImg);
        RefreshListener();

        super.initData();
    }

    private void RefreshListener() {
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is closed after a fixed 2000 ms, whatever the outcome.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTjSwipeRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more completes right away, so the list never grows.
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }
}
