/*
 * Shows the signed-in user's feedback history as a vertical list. onCreate reads uid, and initView
 * then sets up the RecyclerView and requests the list for that uid. An adapter is attached only
 * when the reply has code 200, so a null body, any other code or a network failure leaves the list
 * empty.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.FanKui1_Adapter;
import com.ixvera.parkouruser.bean.FenKui_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FanKui_Activity extends AppCompatActivity implements View.OnClickListener {

    private String uid;
    private ImageView mIvBack;
    private TextView mTitle;
    private RecyclerView mFkRc;
    private FanKui1_Adapter fanKui1_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        // uid is read before initView because the request started there sends it.
        uid = SUtils.getString(this, "uid", uid);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("帮助与反馈");
        mFkRc = (RecyclerView) findViewById(R.id.fk_rc);
        mFkRc.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        my_feedback_title();
    }

    private void my_feedback_title() {
        ApiUtils.service().getFenKui_Bean(uid).enqueue(new Callback<FenKui_Bean>() {
            @Override
            public void onResponse(Call<FenKui_Bean> call, Response<FenKui_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 attaches an adapter. Until then the RecyclerView has no adapter
                // and shows nothing.
                if (response.body().getCode() == 200) {
                    List<FenKui_Bean.DataBean> data = response.body().getData();
                    // A new adapter is built from each reply, and its rows come straight from the
                    // returned data list.
                    fanKui1_adapter = new FanKui1_Adapter(data, FanKui_Activity.this);
                    mFkRc.setAdapter(fanKui1_adapter);

                }
            }

            @Override
            public void onFailure(Call<FenKui_Bean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
