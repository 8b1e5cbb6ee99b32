package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.FanKuiXQ_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//反馈详情
public class FanKuiXQ_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvTitle;
    private TextView mTvMobile;
    private TextView mTvDateline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuixq);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("反馈详情");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvDateline = (TextView) findViewById(R.id.tv_dateline);
        get_id_feedback();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //反馈详情
    private void get_id_feedback() {
        // The feedback id comes from the starting Intent's "id" extra as a String and is passed on
        // unchanged.
        ApiUtils.service().getFanKuiXQ_Bean(getIntent().getStringExtra("id")).enqueue(new Callback<FanKuiXQ_Bean>() {
            @Override
            public void onResponse(Call<FanKuiXQ_Bean> call, Response<FanKuiXQ_Bean> response) {
                // Only code 200 fills title, contact and time. On any other code or a failed call,
                // the three rows keep the layout's text.
                if (response.body().getCode() == 200) {
                    mTvTitle.setText(response.body().getData().getTitle());
                    mTvMobile.setText("联系方式：" + response.body().getData().getMobile());
                    mTvDateline.setText(response.body().getData().getDateline());
                }
            }

            @Override
            public void onFailure(Call<FanKuiXQ_Bean> call, Throwable t) {

            }
        });
    }
}
