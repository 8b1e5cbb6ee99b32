/*
 * Shows the signed-in user's message list. onCreate reads the stored "uid" and builds the views,
 * and initView then sends one asynchronous news request for that uid. When the reply carries code
 * 200, its data list goes to a new News_Adapter on the vertical RecyclerView. A missing body, any
 * other code or a network failure leaves the list empty. The back arrow is the only click handled,
 * and it finishes the activity.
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
import com.ixvera.parkouruser.adapter.News_Adapter;
import com.ixvera.parkouruser.bean.News_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class News_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private RecyclerView mRvXiaoxi;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // The third argument is the field itself, which is still null at this point, so null is
        // what the lookup gets as its fallback. uid must be read before initView, because the
        // request made there sends it.
        uid = SUtils.getString(this, "uid", uid);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("消息");
        mRvXiaoxi = (RecyclerView) findViewById(R.id.rv_xiaoxi);
        mRvXiaoxi.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        // The request is made once per creation of the activity, so the list shows the messages as
        // they were when the screen opened.
        ApiUtils.service().getNews_Bean(uid).enqueue(new Callback<News_Bean>() {
            @Override
            public void onResponse(Call<News_Bean> call, Response<News_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                if(response.body().getCode()==200){
                    // Each 200 reply builds a new adapter that replaces any earlier one and is
                    // handed the reply's data list directly.
                    news_adapter = new News_Adapter(News_Activity.this, response.body().getData());
                    mRvXiaoxi.setAdapter(news_adapter);
                }
            }

            @Override
            public void onFailure(Call<News_Bean> call, Throwable t) {

            }
        });
    }

    News_Adapter news_adapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
        }
    }

}
