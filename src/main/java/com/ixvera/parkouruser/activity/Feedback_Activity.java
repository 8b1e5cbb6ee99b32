/*
 * Lets the user send an opinion with contact details and see their earlier feedback. On creation
 * it reads uid, loads the feedback list into a vertical RecyclerView and builds the bottom
 * photo-source dialog. Tapping the photo view opens that dialog, and the picture chosen through
 * the headless ChooseImgFragment is shown in that view. Submitting sends uid, the opinion text and
 * the contact text, and code 200 closes the screen. The more link opens FanKui_Activity for the
 * full history.
 */
package com.ixvera.parkouruser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.adapter.FanKui_Adapter;
import com.ixvera.parkouruser.bean.FenKui_Bean;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.fragment.ChooseImgFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.interfaces.CommonCallback;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Feedback_Activity extends AppCompatActivity implements View.OnClickListener {

    private ChooseImgFragment mFragment;
    private ImageView mIvBack;
    private TextView mTitle;
    /**
     * Last picture chosen. The picker callback sets it and shows it in mImgShangchuan.
     */
    private File mTempFile;
    private ImageView mImgShangchuan;
    private TextView mTvLog;
    private FanKui_Adapter fanKui_adapter;
    private TextView mTvGengduo;

    private RecyclerView mFkRc;
    private String uid;
    private Dialog dialog;
    private EditText mEtYijian;
    private EditText mEtNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Read before initView, because the list request started there sends uid.
        uid = SUtils.getString(this, "uid", uid);
        initView();
        initPicDialog();
    }

    private void initView() {
        mFragment = new ChooseImgFragment();
        mFragment.setOnCompleted(new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                Log.d("callback: ", file.toString());
                mTempFile = file;
                // The picture is displayed from the local file right away, without a network call.
                ImgLoader.display(mTempFile, mImgShangchuan);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Added with a tag and no container, so the fragment has no view and only runs the camera
        // or album flow.
        ft.add(mFragment, "ChooseImgFragment").commit();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("帮助与反馈");

        mImgShangchuan = (ImageView) findViewById(R.id.img_shangchuan);
        mImgShangchuan.setOnClickListener(this);
        mTvLog = (TextView) findViewById(R.id.tv_log);
        mTvLog.setOnClickListener(this);

        mEtYijian = (EditText) findViewById(R.id.et_yijian);
        mEtNum = (EditText) findViewById(R.id.et_num);

        mFkRc = (RecyclerView) findViewById(R.id.fk_rc);
        mTvGengduo = (TextView) findViewById(R.id.tv_gengduo);
        mTvGengduo.setOnClickListener(this);

        mFkRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Loads the history list once, during setup.
        my_feedback_title();


    }

    private void my_feedback_title() {
        ApiUtils.service().getFenKui_Bean(uid).enqueue(new Callback<FenKui_Bean>() {
            @Override
            public void onResponse(Call<FenKui_Bean> call, Response<FenKui_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 sets an adapter. A null body, other codes or a failure leave the
                // list empty.
                if (response.body().getCode() == 200) {
                    List<FenKui_Bean.DataBean> data = response.body().getData();
                    fanKui_adapter = new FanKui_Adapter(data, Feedback_Activity.this);
                    mFkRc.setAdapter(fanKui_adapter);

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
            case R.id.img_shangchuan:
                dialog.show();
                break;
            case R.id.tv_gengduo:
                // Opens the full feedback screen. This screen stays below it, so back returns here
                // with the form as it was.
                startActivity(new Intent(Feedback_Activity.this,FanKui_Activity.class));
                break;
            case R.id.tv_log:
                my_feedback();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the opinion and then the contact field, and shows a toast for the first one that is
     * empty after trimming. The request runs only when both have text.
     */
    private void my_feedback() {
        String yijian = mEtYijian.getText().toString().trim();
        String num = mEtNum.getText().toString().trim();
        if (yijian.equals("")) {
            ToastUtils.showToast("请输入意见");
        } else if (num.equals("")) {
            ToastUtils.showToast("请输入联系方式");
        } else {
            ApiUtils.service().getmy_feedback(uid,yijian,num).enqueue(new Callback<Register_Bean>() {
                @Override
                public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                    if (response.body() == null) {
                        return;
                    }
                    // Code 200 shows the server message and closes the screen. Other codes show
                    // the message and keep the form, so the user can edit it and send again.
                    if (response.body().getCode() == 200) {
                        ToastUtils.showToast(response.body().getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<Register_Bean> call, Throwable t) {
                    // Unlike the server-error branch, a transport failure shows a fixed
                    // network-failure message.
                    ToastUtils.showToast("网络请求失败");
                }
            });
        }
    }

    /**
     * Builds the photo-source sheet once, anchored at the bottom and as wide as the display. Each
     * button hands off to mFragment and then dismisses the sheet, and the result arrives in the
     * callback set in initView.
     */
    private void initPicDialog() {// 弹出相机选择图片框
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.fragment_charge);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        TextView xiangji = dialog.findViewById(R.id.btn_xiangji);
        TextView xiangce = dialog.findViewById(R.id.btn_xiangce);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        xiangji.setOnClickListener(new View.OnClickListener() {    //相机
            @Override
            public void onClick(View view) {
                mFragment.forwardCamera();
                dialog.dismiss();
            }
        });

        xiangce.setOnClickListener(new View.OnClickListener() {    //相册
            @Override
            public void onClick(View view) {
                mFragment.forwardAlumb();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {    //取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
