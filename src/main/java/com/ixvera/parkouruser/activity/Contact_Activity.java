package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.contact_serveBean;
import com.ixvera.parkouruser.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//联系客服
public class Contact_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvName;
    private TextView mTvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("联系客服");
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        // Fetched once per onCreate.
        contact_serve();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //联系客服
    private void contact_serve() {
        ApiUtils.service().getcontact_serveBean().enqueue(new Callback<contact_serveBean>() {
            @Override
            public void onResponse(Call<contact_serveBean> call, Response<contact_serveBean> response) {
                // Only a code of 200 fills the name and phone rows. Any other code, or a failed
                // call, leaves the layout's text in place.
                if (response.body().getCode() == 200) {
                    mTvName.setText("客服：" + response.body().getData().getName());
                    mTvMobile.setText("电话：" + response.body().getData().getMobile());
                }
            }

            @Override
            public void onFailure(Call<contact_serveBean> call, Throwable t) {

            }
        });
    }
}
