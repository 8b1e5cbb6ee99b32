/*
 * Shows the detail of one item. The item id comes from the launching intent's "id" extra and the
 * user id from SUtils, and both are sent in a single request once the views are found. On reply,
 * the date, view count, content and title are copied into text views, and the image is loaded
 * through ImgLoader. The back arrow is the only click handled.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.ShowXP_Bean;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Show_Xq_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mDateline;
    private TextView mLook;
    private ImageView mImg;
    private TextView mContent;
    private String id;
    private String uid;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showxq);
        id = getIntent().getStringExtra("id");
        // The uid field is still null here, so null is also the default when no "uid" value is
        // stored.
        uid = SUtils.getString(this, "uid", uid);
        Log.d("onCreate: ", uid + "      " + id);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("详情");
        mDateline = (TextView) findViewById(R.id.dateline);
        mLook = (TextView) findViewById(R.id.look);
        mImg = (ImageView) findViewById(R.id.img);
        mContent = (TextView) findViewById(R.id.content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        // The request starts only after every view is found, because its callback writes into
        // them.
        Show();
    }

    private void Show() {
        ApiUtils.service().getShowXP_Bean(id, uid).enqueue(new Callback<ShowXP_Bean>() {
            @Override
            public void onResponse(Call<ShowXP_Bean> call, Response<ShowXP_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // This checks the HTTP status, not a code in the body; a 200 without data leaves
                // the screen as it is.
                if (response.code() == 200 && response.body().getData() != null) {
                    // Appending "" turns each value, numeric or not, into a String before it goes
                    // to setText.
                    mDateline.setText(response.body().getData().getDateline() + "");
                    mLook.setText(response.body().getData().getLook() + "");
                    mContent.setText(response.body().getData().getContent() + "");
                    ImgLoader.display(response.body().getData().getImg(),mImg);
                    mTvTitle.setText(response.body().getData().getTitle()+"");

                }
            }

            @Override
            public void onFailure(Call<ShowXP_Bean> call, Throwable t) {
                // A failure is only logged, and the views keep their layout defaults.
                Log.d("onFailure: ", t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
