/*
 * Loads one type of exercise record (type "1") for the signed-in user from the server and shows it
 * as a vertical list. initViews inflates the layout and keeps it in the view field. initData then
 * looks up the RecyclerView in that view, so initViews must run first. The request is
 * asynchronous, and the list only gets an adapter once the response arrives. RefreshListener wires
 * pull-down and load-more on the refresh layout, but neither of those actions fetches data.
 */
package com.ixvera.parkouruser.fragment.Sports_record;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.YunDongJiLu_Adapter;
import com.ixvera.parkouruser.bean.Record_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**----------------------------------------------------
 * <p>
 * 描    述：我的运动记录
 * <p>----------------------------------------------------
 */
public class RecordJianZou_Feagment extends BaseFragment {

    private View view;
    private RecyclerView mTjRecyclerView;
    private RefreshLayout mTjSwipeRefreshLayout;
    private String uid;
    private YunDongJiLu_Adapter yunDongJiLu_adapter;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jilu_jianzou_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        // The field's current value is passed as the third argument, and on the first call that
        // value is still null.
        uid = SUtils.getString(mActivity, "uid", uid);
        mTjRecyclerView = view.findViewById(R.id.gl_recyclerView);
        mTjRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The layout manager is set before the request goes out, so the adapter can be attached as
        // soon as the callback runs.
        get_motion_record();
        super.initData();
    }

    //健走记录
    private void get_motion_record() {
        // The second argument selects the record type. The sibling running-record fragment sends
        // "0" to the same endpoint.
        ApiUtils.service().getRecord_Bean(uid, "1")
                .enqueue(new Callback<Record_Bean>() {
                    @Override
                    public void onResponse(Call<Record_Bean> call, Response<Record_Bean> response) {
                        // A null body (for example, a non-2xx HTTP status) returns early and
                        // leaves the list as it was.
                        if (response.body() == null) {
                            return;
                        }
                        // A code of 200 in the body is the server's success flag. Any other code
                        // shows the server's message instead.
                        if (response.body().getCode() == 200) {
                            List<Record_Bean.DataBean> list = response.body().getData();
                            // Each successful response builds a fresh adapter and replaces the
                            // previous one, rather than appending.
                            yunDongJiLu_adapter = new YunDongJiLu_Adapter(mActivity, list);
                            mTjRecyclerView.setAdapter(yunDongJiLu_adapter);
                        } else {
                            ToastUtils.showToast(response.body().getMsg());
                        }
                    }

                    // On a transport failure, no message is shown and the list is not changed.
                    @Override
                    public void onFailure(Call<Record_Bean> call, Throwable t) {
                    }
                });
    }

    /**
     * A pull-down ends the refresh spinner after a fixed 2000 ms without reloading. A load-more
     * ends at once.
     */
    private void RefreshListener() {
        //下拉刷新监听
        mTjSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //模拟网络请求，2秒后关闭刷新状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler was created inside the listener callback, so this runs on
                        // that same thread two seconds later.
                        mTjSwipeRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        mTjSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {//加载完成
                mTjSwipeRefreshLayout.finishLoadmore();
            }
        });
    }
}
