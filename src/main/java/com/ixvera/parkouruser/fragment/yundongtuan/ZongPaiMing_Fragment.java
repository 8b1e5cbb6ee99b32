/*
 * Shows the overall ranking list, with the current user's own entry in a header row above it.
 * initViews reads the saved uid and inflates the root layout. initData needs that root: it
 * inflates a separate header layout, binds the RecyclerView and finds the header widgets before it
 * starts the request, because the callback writes into those widgets. When the response arrives,
 * bj_all_ranking builds the list adapter from the data list, hands it the header view and fills
 * the header from gr_xq.
 */
package com.ixvera.parkouruser.fragment.yundongtuan;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.YunDongTuan_BenZhou_Adapter;
import com.ixvera.parkouruser.bean.YunDongTuan_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  总排名Fragment
 *
 */

public class ZongPaiMing_Fragment extends BaseFragment {


    /**
     * The saved user id sent with the ranking request; it is set in initViews, so initData must
     * run after it.
     */
    private String uid;
    private RefreshLayout mTjSwipeRefreshLayout;
    /**
     * The header row is inflated with no parent and only appears once the callback hands it to the
     * adapter.
     */
    private View inflate;
    private View view;
    private RecyclerView recyclerView;
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;
    private TextView tvtitle;
    private YunDongTuan_BenZhou_Adapter yunDongTuan_benZhou_adapter;

    @Override
    public View initViews() {
        // The field itself is passed as the third argument, and it is still null on the first
        // call.
        uid = SUtils.getString(mActivity, "uid", uid);
        //初始化界面
        view = View.inflate(mActivity, R.layout.zongpaiming_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.yundongtuan, null);
        recyclerView = view.findViewById(R.id.zongpaiming_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //类型名称
        tvtitle = inflate.findViewById(R.id.tv_title);
        //里程
        tvgl = inflate.findViewById(R.id.tv_cishu);
        //名次
        tvmingci = inflate.findViewById(R.id.tv_mingci);
        //图片
        mImg = inflate.findViewById(R.id.img);
        bj_all_ranking();
        super.initData();
    }

    //总排名
    private void bj_all_ranking() {
        // Retrofit runs the request off the main thread and on Android delivers these callbacks
        // back on it, so they may update views directly.
        ApiUtils.service().getbj_all_ranking(uid).enqueue(new Callback<YunDongTuan_Bean>() {
            @Override
            public void onResponse(Call<YunDongTuan_Bean> call, Response<YunDongTuan_Bean> response) {
                // A null body (an HTTP error status) leaves the list as it is.
                if (response.body() == null) {
                    return;
                }
                List<YunDongTuan_Bean.DataBean> data = response.body().getData();
                // Each response builds a new adapter and replaces any earlier one instead of
                // adding rows to it.
                yunDongTuan_benZhou_adapter = new YunDongTuan_BenZhou_Adapter(mActivity, data);
                recyclerView.setAdapter(yunDongTuan_benZhou_adapter);
                yunDongTuan_benZhou_adapter.setmHeaderView(inflate);
                YunDongTuan_Bean.GrXqBean gr_xq = response.body().getGr_xq();
                ImgLoader.displayCircle(gr_xq.getLogo(), mImg);
                tvtitle.setText(gr_xq.getName());
                // The rank is wrapped into the label, e.g. a pm of 3 shows "第3名".
                tvmingci.setText("第" + gr_xq.getPm() + "名");
                // String concatenation turns the meter total into text, e.g. 1200 shows "1200".
                tvgl.setText("" + gr_xq.getMeter_total());
            }

            // A failed request leaves the list and the header as they were.
            @Override
            public void onFailure(Call<YunDongTuan_Bean> call, Throwable t) {

            }
        });
    }

    private void RefreshListener() {
        //下拉刷新
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a fixed 2000 ms delay, and no data is reloaded here.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 更新完后调用该方法结束刷新
                        mTjSwipeRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        //上拉加载更多
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more ends at once without requesting more rows.
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });

    }
}
