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
 * Overall ranking list, sharing its header layout and refresh behaviour with the other ranking
 * fragments.
 */
public class JianChaPaiHangZong_Fragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private RefreshLayout mTjSwipeRefreshLayout;
    private ImageView mImg;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jianchapaihangzong_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        // The header is inflated unattached, and its children are found through this view.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);
        // The root view from initViews must already exist here.
        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.zong_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mImg = inflate.findViewById(R.id.img);
        // The header image lookup happens before the header is passed on.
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
                // The refresh indicator closes after a fixed 2000 ms delay.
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
                // Load-more ends straight away without loading rows.
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }
}
