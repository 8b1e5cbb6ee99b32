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
 * Ranking list with a header row and pull-to-refresh. Views are built in initViews and wired in
 * initData, so initData relies on the root view already being set.
 */
public class JianChaPaiHangBenYue_Fragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private YunDongPaiHang_JinRi_Adapter jinRi_adapter;
    private RefreshLayout mTjSwipeRefreshLayout;
    private ImageView mImg;
    private View inflate;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jianchapaihangbenyue_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        // The header is inflated without a parent, so it takes no layout params from the list.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.paihang, null);

        // The view ids are looked up in the layout inflated by initViews.
        mTjSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.benyue_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        jinRi_adapter = new YunDongPaiHang_JinRi_Adapter(mActivity, new ArrayList<PaiHang_Bean.DataBean>());
        recyclerView.setAdapter(jinRi_adapter);
        // The header must be inflated before this call, and the header image is looked up in the
        // header, not in the root view.
        jinRi_adapter.setmHeaderView(inflate);
        mImg = inflate.findViewById(R.id.img);
        ImgLoader.displayCircle("http://ww4.sinaimg.cn/large/006uZZy8jw1faic21363tj30ci08ct96.jpg", mImg);

        RefreshListener();

        super.initData();
    }

    private void RefreshListener() {
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator always closes after 2000 ms; nothing is reloaded.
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
                // Load-more finishes at once and never adds rows.
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }
}
