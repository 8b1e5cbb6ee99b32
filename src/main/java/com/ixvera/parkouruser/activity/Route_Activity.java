package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.db.Position;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import org.litepal.crud.DataSupport;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动结束: shows the finished workout passed by YunDong_Activity and uploads it with its track.
 * The track must be read here in onCreate: YunDong_Activity finishes right after starting this
 * screen and its onDestroy, which runs after this onCreate, deletes the stored Position rows.
 */
public class Route_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private String uid;
    private String type;
    private String juli;
    private String shijian;
    private String peisu;
    private String daka;
    private String p_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        uid = SUtils.getString(this, "uid", uid);
        type = getIntent().getStringExtra("type");
        juli = getIntent().getStringExtra("juli");
        shijian = getIntent().getStringExtra("shijian");
        peisu = getIntent().getStringExtra("peisu");
        daka = getIntent().getStringExtra("daka");
        // Track as "lat,lng|lat,lng", in the order the points were stored.
        StringBuilder track = new StringBuilder();
        // With no stored points, p_img is an empty string and is still uploaded.
        List<Position> positions = DataSupport.findAll(Position.class);
        for (Position position : positions) {
            if (track.length() > 0) {
                track.append("|");
            }
            // For example, two points give "30.5,120.1|30.6,120.2".
            track.append(position.getLatitude()).append(",").append(position.getLongitude());
        }
        p_img = track.toString();
        initView();
        // Must come after the loop, because the upload sends p_img as built above. Each onCreate
        // uploads once.
        end_run();
    }

    /**
     * Only a type of "1" shows as 健走; any other or missing type shows 跑步. Values are shown as
     * passed, and a missing extra prints as "null".
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动结束");
        ((TextView) findViewById(R.id.tv_type)).setText("运动类型：" + ("1".equals(type) ? "健走" : "跑步"));
        ((TextView) findViewById(R.id.tv_juli)).setText("距离：" + juli + " 公里");
        ((TextView) findViewById(R.id.tv_shijian)).setText("用时：" + shijian);
        ((TextView) findViewById(R.id.tv_peisu)).setText("配速：" + peisu);
        ((TextView) findViewById(R.id.tv_daka)).setText("消耗：" + daka + " 千卡");
    }

    //上传运动数据
    private void end_run() {
        ApiUtils.service().getend_run(uid, type, juli, peisu, shijian, daka, p_img).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                // The server's message is shown whatever its code. A failed call shows nothing and
                // is not retried.
                ToastUtils.showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
        }
    }
}
