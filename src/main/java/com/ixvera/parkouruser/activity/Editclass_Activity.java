/*
 * Lets a user ask to change their department, year and class, with a reason and a student-card
 * photo. A picture chosen through the headless ChooseImgFragment goes to UpImg, which uploads it
 * and keeps the returned URL in imgUrl. edit_class will not submit until both a reason and that
 * URL exist. Year and class are picked on wheel dialogs filled by getNianJi and getBanJi, which
 * store the picked ids in nianji_id and banji_id; edit_class sends these with xi_id, which only
 * onCreate sets. Choosing a year clears the class, so the class wheel has to be opened after the
 * year wheel.
 */
package com.ixvera.parkouruser.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.BanJi_Bean;
import com.ixvera.parkouruser.bean.NianJi;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.bean.upload_pic_Bean;
import com.ixvera.parkouruser.fragment.ChooseImgFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.interfaces.CommonCallback;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.ixvera.parkouruser.view.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Editclass_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Headless picker added in initView. The camera and album buttons in the bottom dialog call
     * into it, and it hands the chosen file to the callback set there.
     */
    private ChooseImgFragment mFragment;
    /**
     * Last picture chosen. Submitting depends on the uploaded URL in imgUrl, not on this file.
     */
    private File mTempFile;
    private String uid;
    /**
     * Ids sent by edit_class. banji_id becomes empty whenever the year wheel is opened, and
     * getBanJi refuses an empty nianji_id.
     */
    private String banji_id;
    private String nianji_id;
    private String xi_id;
    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mYuanxi;
    private RelativeLayout mBtnYuanxi;
    private TextView mNianji;
    private RelativeLayout mBtnNianji;
    private TextView mBanji;
    private RelativeLayout mBtnBanji;
    private EditText mEtYuanyin;
    private ImageView mImgShangchuan;
    private TextView mTvZhuce;
    private String banjiName;
    private String nianjiName;
    private String xi;
    /**
     * URL returned by the upload service. It stays null until an upload succeeds, and while it is
     * null edit_class only shows a toast.
     */
    private String imgUrl;

    /**
     * Year names shown on the wheel, added in the same order as ruxueshijina so that position k in
     * the list matches ruxueshijina.get(k).
     */
    List<String> nianji = new ArrayList<>();
    private List<NianJi.DataBean> ruxueshijina = new ArrayList<>();
    /**
     * Class entries from the last fetch. The wheel positions map into this list in the same way as
     * for years.
     */
    private List<BanJi_Bean.DataBean> banjiBean = new ArrayList<>();
    List<String> banji = new ArrayList<>();

    /**
     * Bottom sheet built once in initPicDialog and shown again each time the photo view is tapped.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editclass);
        // The field is still null at this point, so null is what gets passed as the fallback
        // argument.
        uid = SUtils.getString(this, "uid", uid);
        // The current department, year and class ids and names come from the caller; they are sent
        // unchanged unless replaced on a wheel (opening the year wheel clears the class).
        banji_id = getIntent().getStringExtra("banji_id");
        nianji_id = getIntent().getStringExtra("nianji_id");
        xi_id = getIntent().getStringExtra("xi_id");

        banjiName = getIntent().getStringExtra("banji");
        nianjiName = getIntent().getStringExtra("nianji");
        xi = getIntent().getStringExtra("xi");
        // initPicDialog creates dialog, which the photo view's click handler set up in initView
        // shows.
        initView();
        initPicDialog();
    }

    private void initView() {
        mFragment = new ChooseImgFragment();
        // Runs once the fragment has a picture. It wraps the file as an image/jpeg multipart part
        // under the form field app_user_header and uploads it straight away, so imgUrl is filled
        // before the user presses submit.
        mFragment.setOnCompleted(new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                Log.d("callback: ", file.toString());
                mTempFile = file;
                RequestBody requestFile =
                        RequestBody.create(
                                MediaType.parse("image/jpeg"),
                                file
                        );
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("app_user_header", file.getName(), requestFile);
                Log.d("callback: ", body.toString());
                UpImg(body);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Added with only a tag and no container, so the fragment has no view. It only launches
        // the camera or album and returns the result.
        ft.add(mFragment, "ChooseImgFragment").commit();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("信息修改");
        // The department row gets no click listener, so xi_id keeps the value passed in.
        mYuanxi = (TextView) findViewById(R.id.yuanxi);
        mBtnYuanxi = (RelativeLayout) findViewById(R.id.btn_yuanxi);
        mNianji = (TextView) findViewById(R.id.nianji);
        mBtnNianji = (RelativeLayout) findViewById(R.id.btn_nianji);
        mBtnNianji.setOnClickListener(this);
        mBanji = (TextView) findViewById(R.id.banji);
        mBtnBanji = (RelativeLayout) findViewById(R.id.btn_banji);
        mBtnBanji.setOnClickListener(this);
        // Shows the names passed in. They stay until a wheel pick or the opening of the year wheel
        // replaces them.
        mYuanxi.setText(xi);
        mBanji.setText(banjiName);
        mNianji.setText(nianjiName);
        mEtYuanyin = (EditText) findViewById(R.id.et_yuanyin);
        mImgShangchuan = (ImageView) findViewById(R.id.img_shangchuan);
        mImgShangchuan.setOnClickListener(this);
        mTvZhuce = (TextView) findViewById(R.id.tv_zhuce);
        mTvZhuce.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nianji:
                // The year list depends on the department and the class list depends on the year,
                // which is why each request gets the parent id.
                getNianJi(xi_id);
                break;
            case R.id.btn_banji:
                getBanJi(nianji_id);
                break;
            case R.id.tv_zhuce:
                edit_class();
                break;
            case R.id.img_shangchuan:
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;


            default:
                break;
        }
    }

    /**
     * Checks the reason first and then the uploaded photo URL, showing a toast for the first one
     * missing. Only when both exist is the request sent with the current three ids.
     */
    private void edit_class() {
        String yuanyin = mEtYuanyin.getText().toString().trim();
        if (yuanyin.equals("")) {
            ToastUtils.showToast("请输入原因！");
        } else if (imgUrl == null || imgUrl.equals("")) {
            ToastUtils.showToast("请选择一张学生证照片！");
        } else {
            ApiUtils.service().getedit_class(uid, xi_id, nianji_id, banji_id, yuanyin, imgUrl).enqueue(new Callback<Register_Bean>() {
                @Override
                public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                    // Retrofit gives a null body for non-2xx HTTP statuses. Such replies are
                    // dropped without a message.
                    if (response.body() == null) {
                        return;
                    }
                    // Only code 200 closes the screen, and any other code just shows the server
                    // message.
                    if (response.body().getCode() == 200) {
                        ToastUtils.showToast(response.body().getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<Register_Bean> call, Throwable t) {
                    // A transport failure is only logged. The screen stays open, so the user can
                    // submit again.
                    Log.d("onFailure: ", t.getMessage());
                }
            });
        }
    }


    /**
     * Uploads the picked image. On success it stores the returned URL in imgUrl and shows it in
     * the photo view, which is what edit_class checks. A null body or a failure leaves imgUrl
     * unchanged, so an earlier successful upload still counts.
     */
    private void UpImg(MultipartBody.Part body) {

        ApiUtils.service().getupload_pic_Bean(body).enqueue(new Callback<upload_pic_Bean>() {
            @Override
            public void onResponse(Call<upload_pic_Bean> call, Response<upload_pic_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                imgUrl = response.body().getData();
                ImgLoader.display(imgUrl, mImgShangchuan);
                Log.d("onResponse: ", imgUrl);
            }

            @Override
            public void onFailure(Call<upload_pic_Bean> call, Throwable t) {
                Log.d("onFailure: ", t.getMessage());
            }
        });
    }


    private void getNianJi(String yuanxi_id) {
        // Cleared before the request so the dialog's confirm handler can tell whether the user
        // scrolled the wheel during this pick. The class belongs to the year, so it is picked again.
        mNianji.setText("");
        banji_id = "";
        mBanji.setText("");
        // Fetches the years of the department. Code 200 fills the wheel and shows it in a dialog,
        // code 100 tells the user there is no data, and other codes do nothing.
        ApiUtils.service().getNianJi(yuanxi_id).enqueue(new Callback<NianJi>() {
            @Override
            public void onResponse(Call<NianJi> call, Response<NianJi> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    ruxueshijina = response.body().getData();
                    for (int i = 0; i < ruxueshijina.size(); i++) {
                        // Names are appended in server order, so entry k of nianji is the name of
                        // ruxueshijina.get(k).
                        nianji.add(ruxueshijina.get(i).getName());
                    }
                    View outerView = LayoutInflater.from(Editclass_Activity.this).inflate(R.layout.wheel_view, null);
                    WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                    // The listener below reads the reported index as list position plus this
                    // offset of 2. Index 2 gives ruxueshijina.get(0), and index 3 gives get(1).
                    wv.setOffset(2);
                    wv.setItems(nianji);
                    wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            // Each scroll stop writes the id and the name at once, so the label is
                            // no longer empty by the time confirm runs.
                            nianji_id = ruxueshijina.get(selectedIndex - 2).getId() + "";
                            mNianji.setText(ruxueshijina.get(selectedIndex - 2).getName());

                        }
                    });
                    new AlertDialog.Builder(Editclass_Activity.this)
                            .setTitle("请选择入学时间！")
                            .setView(outerView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mNianji.getText().toString().equals("")) {
                                        // The label is empty here only if the wheel was not moved.
                                        // In that case i is DialogInterface.BUTTON_POSITIVE, which
                                        // is -1, so i + 1 is 0 and the first year is stored.
                                        nianji_id = ruxueshijina.get(i + 1).getId() + "";
                                        mNianji.setText(ruxueshijina.get(i + 1).getName());
                                    }
                                }
                            })
                            .show();
                    // Emptied after show() so the next fetch does not append its names to this
                    // batch.
                    nianji.clear();
                } else if (response.body().getCode() == 100) {
                    ToastUtils.showToast("没有相关数据");
                }
            }

            @Override
            public void onFailure(Call<NianJi> call, Throwable t) {

            }
        });
    }

    /**
     * The parameter shadows the field, but onClick passes the field, so both hold the same value.
     * An empty year id stops here with a prompt to choose a year.
     */
    private void getBanJi(String nianji_id) {
        if (nianji_id.equals("")) {
            ToastUtils.showToast("请选择年级！");
        } else {
            // Cleared so the confirm handler can tell whether the wheel was scrolled during this
            // pick. banji_id keeps its old value until a scroll or confirm replaces it.
            mBanji.setText("");
            ApiUtils.service().getBanJi_Bean(nianji_id).enqueue(new Callback<BanJi_Bean>() {
                @Override
                public void onResponse(Call<BanJi_Bean> call, Response<BanJi_Bean> response) {
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getCode() == 200) {
                        banjiBean = response.body().getData();
                        for (int i = 0; i < banjiBean.size(); i++) {
                            banji.add(banjiBean.get(i).getName());
                        }

                        View outerView = LayoutInflater.from(Editclass_Activity.this).inflate(R.layout.wheel_view, null);
                        WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                        wv.setOffset(2);
                        wv.setItems(banji);
                        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item) {
                                // Same offset rule as the year wheel: a reported index of 2 maps
                                // to banjiBean.get(0).
                                banji_id = banjiBean.get(selectedIndex - 2).getId() + "";
                                mBanji.setText(banjiBean.get(selectedIndex - 2).getName());
                            }
                        });
                        new AlertDialog.Builder(Editclass_Activity.this)
                                .setTitle("请选择班级！")
                                .setView(outerView)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (mBanji.getText().toString().equals("")) {
                                            // No scroll happened during this pick. i is
                                            // BUTTON_POSITIVE, -1, so index 0, the first class, is
                                            // stored.
                                            banji_id = banjiBean.get(i + 1).getId() + "";
                                            mBanji.setText(banjiBean.get(i + 1).getName());
                                        }
                                    }
                                })
                                .show();
                        // Emptied so the next class fetch starts from a fresh name list.
                        banji.clear();
                    } else if (response.body().getCode() == 100) {
                        ToastUtils.showToast("没有相关数据");
                    }

                }

                @Override
                public void onFailure(Call<BanJi_Bean> call, Throwable t) {
                    Log.d("onFailure: ", t.getMessage());
                }
            });


        }

    }

    /**
     * Builds the photo-source sheet once, anchored to the bottom of the window and stretched to
     * the full display width. Each button dismisses it after handing off to mFragment, and the
     * picture comes back through the callback set in initView.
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
