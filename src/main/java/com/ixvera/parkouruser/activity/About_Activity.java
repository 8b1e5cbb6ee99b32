/*
 * Shows the about-us screen: on creation it binds the back button and title, then asks the server
 * for the about-us data through ApiUtils. When the reply's code is 200, it loads the reply's image
 * into mImg and its text into mText. Back closes the screen, and a failed or empty reply leaves
 * the views as the layout defines them.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.aboutus_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//关于我们
public class About_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private ImageView mImg;
    private TextView mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }
    /**
     * Looks up the views before calling about_us, because the callback writes into mImg and mText
     * and needs them assigned.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("关于我们");
        mImg = (ImageView) findViewById(R.id.img);
        mText = (TextView) findViewById(R.id.text);
        about_us();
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
    //关于我们
    private void about_us() {
        // The request runs asynchronously, and Retrofit on Android delivers the callback on the
        // main thread, so the views can be set directly inside it.
        ApiUtils.
                service().
                getabout_us().
                enqueue(new Callback<aboutus_Bean>() {
            @Override
            public void onResponse(Call<aboutus_Bean> call, Response<aboutus_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 fills the views; any other code is ignored without a message.
                if (response.body().getCode()==200){
                    Log.d("onResponse000 ",""+response.body().getData().getImg());
                    ImgLoader.display(""+response.body().getData().getImg(), mImg);
                    mText.setText(response.body().getData().getTest());

                }

            }

            @Override
            public void onFailure(Call<aboutus_Bean> call, Throwable t) {

            }
        });
    }
}
