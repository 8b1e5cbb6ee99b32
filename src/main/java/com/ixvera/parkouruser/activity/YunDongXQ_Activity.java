/*
 * Shows one exercise record in detail. On creation it reads the saved user id and the record id
 * from the launching intent, binds its views, then requests the record through the shared API
 * service while a progress dialog shows. The reply fills the map, avatar, text fields and title,
 * and the back icon finishes the activity.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.YongDongXQ_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.MyProgressDialog;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动详情
 */
public class YunDongXQ_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    /**
     * 运动类型（跑步/健走）
     */
    private TextView mTitle;
    private ImageView mMap;
    private ImageView mImgUser;
    private TextView mName;
    private TextView mTvTime;
    private TextView mTvJuli;
    private TextView mTvLevelspeed;
    private TextView mTvSporttime;
    private TextView mTvDaka;
    private MyProgressDialog progressDialog;
    private String uid;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundongxq);
        // The fallback passed here is the field itself, which is still null at this point.
        uid = SUtils.getString(this, "uid", uid);
        // This is null if the intent has no "id" extra, and it is sent to the request as it is.
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mMap = (ImageView) findViewById(R.id.map);
        mImgUser = (ImageView) findViewById(R.id.img_user);
        mName = (TextView) findViewById(R.id.name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvJuli = (TextView) findViewById(R.id.tv_juli);
        mTvLevelspeed = (TextView) findViewById(R.id.tv_levelspeed);
        mTvSporttime = (TextView) findViewById(R.id.tv_sporttime);
        mTvDaka = (TextView) findViewById(R.id.tv_daka);
        // The request starts only after every view is bound, since the callback writes into these
        // fields and would find them null otherwise.
        find_yd_xq();
    }

    private void find_yd_xq() {
        // A new dialog is made on each call and kept in a field so that both callbacks can close
        // it.
        progressDialog = new MyProgressDialog(this, "登录中...");
        progressDialog.showProgrees();
        // Retrofit's enqueue runs the call in the background and, on Android, delivers the
        // callbacks on the main thread, which is why they can touch views directly.
        ApiUtils.service().getYongDongXQ_Bean(uid,id).enqueue(new Callback<YongDongXQ_Bean>() {
            @Override
            public void onResponse(Call<YongDongXQ_Bean> call, Response<YongDongXQ_Bean> response) {
                // The dialog is closed before any view is filled, so it goes away on every reply.
                progressDialog.closeProgrees();
                // A response that is unsuccessful or has no data (a record not found) fills nothing.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                ImgLoader.display( response.body().getData().getP_img(),mMap );//地图
                ImgLoader.displayCircle(response.body().getData().getLogo(),mImgUser );//头像
                mName.setText( response.body().getData().getNickname() );////名称
                mTvTime.setText( response.body().getData().getDateline() );//日期
                mTvJuli.setText( response.body().getData().getLength() );//公里
                mTvDaka.setText( response.body().getData().getEnergy() );///能量
                mTvLevelspeed.setText( response.body().getData().getAvg_sd() );//平均速度
                mTvSporttime.setText( response.body().getData().getL_time() );//运动时间
                // Only the type strings "0" and "1" set a title, so any other value (or none) leaves
                // whatever text the layout gives the title view.
                switch ( String.valueOf(response.body().getData().getType())){
                    case "0":
                        mTitle.setText( "跑步" );
                        break;
                    case "1":
                        mTitle.setText( "健走" );
                        break;
                }

            }

            @Override
            public void onFailure(Call<YongDongXQ_Bean> call, Throwable t) {
                // On a network failure only the dialog closes, and the views keep their layout
                // text.
                progressDialog.closeProgrees();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
