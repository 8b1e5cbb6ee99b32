/*
 * Shows a paged, refreshable list of entries for the topic passed in the "content" extra, which
 * also becomes the screen title. loadFirstPage and pull-down refresh reset the page counter p to 1
 * and replace the list, while pull-up load-more increments p and appends. Every request goes
 * through getShow_xq_all, whose callback changes the list shared with Raiders_Adapter in place,
 * notifies the adapter, and ends the refresh or load-more animation.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.Raiders_Adapter;
import com.ixvera.parkouruser.bean.Show_xq_all_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RunRaiders_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private RecyclerView mPbglRecyclerView;
    private SmartRefreshLayout mPbglSwipeRefreshLayout;
    private Raiders_Adapter raiders_adapter;
    private String content;
    /**
     * Number of the last page requested, starting at 1.
     */
    int p = 1;
    /**
     * The adapter is given this same list instance. The list must be cleared and refilled, never
     * reassigned, for notifyDataSetChanged to show the change.
     */
    private List<Show_xq_all_Bean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runraiders);
        // Read before initView, because the title is set from it and every page request sends it.
        content = getIntent().getStringExtra("content");
        initView();
        loadFirstPage();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(content);
        mPbglRecyclerView = (RecyclerView) findViewById(R.id.pbgl_recyclerView);
        mPbglSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pbgl_swipeRefreshLayout);
        raiders_adapter = new Raiders_Adapter(this, list);
        mPbglRecyclerView.setAdapter(raiders_adapter);
        mPbglRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                OrientationHelper.VERTICAL, false));
        RefreshListener();

    }

    private void loadFirstPage() {
        p = 1;
        getShow_xq_all(p, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
        }
    }

    private void RefreshListener() {
        mPbglSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {     //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFirstPage();
            }
        });
        mPbglSwipeRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {    //上拉加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The pre-increment requests the next page. After pages 1 and 2, p is 2, so this
                // asks for page 3 and leaves p at 3.
                getShow_xq_all(++p, true);
            }
        });
    }

    /**
     * The parameter p hides the field, so the callback reaches the counter as
     * RunRaiders_Activity.this.p.
     */
    private void getShow_xq_all(int p, final boolean isMore) {
        ApiUtils.service().getShow_xq_all_Bean(p + "", content).enqueue(new Callback<Show_xq_all_Bean>() {
            @Override
            public void onResponse(Call<Show_xq_all_Bean> call, Response<Show_xq_all_Bean> response) {
                Log.d("onResponse: ", response.code() + "");
                // Branches on the HTTP status of the response. 100 shows a no-data toast and stops
                // both indicators, 200 processes the page, and any other status does nothing here.
                switch (response.code()) {
                    case 100:
                        ToastUtils.showToast("暂无数据！");
                        mPbglSwipeRefreshLayout.finishRefresh();
                        mPbglSwipeRefreshLayout.finishLoadmore();
                        break;
                    case 200:
                        List<Show_xq_all_Bean.DataBean> listBeans = response.body().getData();
                        if (listBeans == null || listBeans.size() == 0) {
                            listBeans = new ArrayList<>();   // a reply without its list is an empty page
                            // The toast appears only when nothing has been loaded at all; an empty
                            // later page just ends loading quietly.
                            if (list.size() <= 0) {
                                ToastUtils.showToast("暂无数据！");
                            }
                            mPbglSwipeRefreshLayout.finishRefresh();
                            mPbglSwipeRefreshLayout.finishLoadmore();
                        }

                        // Load-more adds the page after the existing items. A first-page load
                        // clears the list first, so a refresh never shows entries twice.
                        if (isMore) {
                            list.addAll(listBeans);
                            mPbglSwipeRefreshLayout.finishLoadmore();
                        } else {
                            list.clear();
                            list.addAll(listBeans);
                            mPbglSwipeRefreshLayout.finishRefresh();
                        }
                        raiders_adapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onFailure(Call<Show_xq_all_Bean> call, Throwable t) {
                Log.d("onFailure: ", t.getMessage());
                mPbglSwipeRefreshLayout.finishRefresh();
                mPbglSwipeRefreshLayout.finishLoadmore();
                // Undoing the increment from onLoadmore makes the next pull-up retry the failed
                // page. For example, a failed page 3 sets p back to 2, so the next attempt asks
                // for page 3 again.
                if (isMore) {
                    RunRaiders_Activity.this.p--;
                }
            }
        });

    }
}
