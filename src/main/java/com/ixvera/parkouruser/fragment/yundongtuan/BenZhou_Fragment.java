/*
 * Shows a ranking fetched once in initData with getbj_ranking(uid, "2"), in a RecyclerView headed
 * by a view from R.layout.yundongtuan. The header's image, name, rank and total come from the
 * response's gr_xq entry. Each successful response builds a new adapter over the returned data and
 * attaches the header to it. The refresh and load-more handlers set up in RefreshListener only end
 * their spinners and request nothing.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BenZhou_Fragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private RefreshLayout mTjSwipeRefreshLayout;
    private String uid;
    private View inflate;
    /**
     * Replaced by a new instance on every successful response rather than updated in place.
     */
    private YunDongTuan_BenZhou_Adapter yunDongTuan_benZhou_adapter;
    private TextView tvtitle;
    /**
     * Holds the header's tv_cishu view, which shows the total.
     */
    private TextView tvgl;
    private TextView tvmingci;
    private ImageView mImg;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.benzhou_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        //获取个人信息存储
        uid = SUtils.getString(mActivity, "uid", uid);
        // Inflated without a parent because it is attached as the adapter's header, not placed in
        // the list directly; the views below are looked up once and set by the callback.
        inflate = LayoutInflater.from(mActivity).inflate(R.layout.yundongtuan, null);
        recyclerView = view.findViewById(R.id.benzhou_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        mImg = inflate.findViewById(R.id.img);
        tvtitle = inflate.findViewById(R.id.tv_title);
        tvgl = inflate.findViewById(R.id.tv_cishu);
        tvmingci = inflate.findViewById(R.id.tv_mingci);

        bj_ranking2();
        super.initData();
    }

    private void bj_ranking2() {
        // "2" is the only request argument that differs from the sibling fragments, which send "1"
        // and "3".
        ApiUtils.service().getbj_ranking(uid, "2")
                .enqueue(new Callback<YunDongTuan_Bean>() {
                    @Override
                    public void onResponse(Call<YunDongTuan_Bean> call, Response<YunDongTuan_Bean> response) {
                        // A null body (an HTTP error status) leaves the list as it is.
                        if (response.body() == null) {
                            return;
                        }
                        // Because each response builds a new adapter, the header has to be
                        // attached again after setAdapter.
                        yunDongTuan_benZhou_adapter = new YunDongTuan_BenZhou_Adapter(mActivity, response.body().getData());
                        recyclerView.setAdapter(yunDongTuan_benZhou_adapter);
                        yunDongTuan_benZhou_adapter.setmHeaderView(inflate);

                        YunDongTuan_Bean.GrXqBean gr_xq = response.body().getGr_xq();
                        ImgLoader.displayCircle(gr_xq.getLogo(), mImg);
                        tvtitle.setText(gr_xq.getName());
                        // A pm of 5 is shown as 第5名.
                        tvmingci.setText("第" + gr_xq.getPm() + "名");
                        // Appending "" turns the total into text whatever its type.
                        tvgl.setText(gr_xq.getMeter_total()+"");
                    }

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
                // The spinner ends after 2000 ms; nothing is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTjSwipeRefreshLayout.finishRefresh();//必须调用方法结束刷新
                    }
                }, 2000);
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more ends at once without fetching anything.
                mTjSwipeRefreshLayout.finishLoadmore();//必须调用方法结束加载
            }
        });
    }
}
