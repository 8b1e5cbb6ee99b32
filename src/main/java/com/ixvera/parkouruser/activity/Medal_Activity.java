/*
 * Shows the medal page: the user's avatar, a count of medals earned, and two four-column grids,
 * one for medals held and one for medals not yet held. uid and logo come from SUtils as stored at
 * login, and three separate requests fill the count and the two grids. Each callback ignores null
 * bodies and codes other than 200, so a failed request leaves its part empty.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.get_medal_Adapter;
import com.ixvera.parkouruser.bean.JiangZhang_Bean;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Medal_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private String uid;
    private ImageView mLogo;
    private String logo;
    private TextView mTvGeshu;
    private RecyclerView mJiangzhengRv;
    /**
     * Shared by both grid requests; each callback replaces the reference and hands that list to
     * its own adapter, so the field ends up holding whichever list arrived last.
     */
    private List<JiangZhang_Bean.DataBean> dataBeans = new ArrayList<>();
    private RecyclerView mNoRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = SUtils.getString(this, "uid", uid);
        logo = SUtils.getString(this, "logo", logo);
        setContentView(R.layout.activity_medal);
        // These requests start before initView assigns the RecyclerViews; that works because
        // Retrofit posts the callbacks to the main thread, which runs them only after onCreate
        // returns.
        get_medal();
        get_not_meda();
        initView();
    }

    private void initView() {
        mLogo = (ImageView) findViewById(R.id.logo);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("荣誉奖章");
        mTvGeshu = (TextView) findViewById(R.id.tv_geshu);
        ImgLoader.displayCircle(logo, mLogo);
        // getData here is the medal count, joined into the sentence; data 3 gives 您已获得3个奖章.
        ApiUtils.service().getmy_medal(uid).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    mTvGeshu.setText("您已获得" + response.body().getData() + "个奖章");
                }
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
        mJiangzhengRv = (RecyclerView) findViewById(R.id.jiangzheng_rv);

        // Four medals per row in both grids.
        mJiangzhengRv.setLayoutManager(new GridLayoutManager(this, 4));
        mNoRv = (RecyclerView) findViewById(R.id.no_rv);
        mNoRv.setLayoutManager(new GridLayoutManager(this, 4));


    }

    private void get_medal() {
        ApiUtils.service().getJiangZhang_Bean(uid).enqueue(new Callback<JiangZhang_Bean>() {
            @Override
            public void onResponse(Call<JiangZhang_Bean> call, Response<JiangZhang_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    dataBeans = response.body().getData();


                    // A new adapter is built on each successful answer rather than updating an
                    // existing one.
                    mJiangzhengRv.setAdapter(new get_medal_Adapter(dataBeans, Medal_Activity.this));
                }

            }

            @Override
            public void onFailure(Call<JiangZhang_Bean> call, Throwable t) {

            }
        });


    }

    private void get_not_meda() {
        ApiUtils.service().getget_not_medal(uid).enqueue(new Callback<JiangZhang_Bean>() {
            @Override
            public void onResponse(Call<JiangZhang_Bean> call, Response<JiangZhang_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // Overwrites the field set by get_medal; the earned grid's adapter keeps the
                    // list it was given, so that grid is unaffected.
                    dataBeans = response.body().getData();


                    mNoRv.setAdapter(new get_medal_Adapter(dataBeans, Medal_Activity.this));
                }

            }

            @Override
            public void onFailure(Call<JiangZhang_Bean> call, Throwable t) {

            }
        });


    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow only closes this screen.
                finish();
                break;
        }
    }
}
