/*
 * Collects a new user's profile on one screen and submits it, together with the uuid, phone number
 * and password passed in through the launching Intent. Each row on the form opens a chooser, text
 * dialog or picker, and the chosen value is written into that row's label. The avatar is uploaded
 * as soon as it is picked, and the URL the server returns is kept for later. School, department,
 * entry year and class are fetched one after another from the server, each using the id chosen at
 * the step before, and picking a step again clears the steps after it. The submit button reads the
 * labels and ids back, checks them in a fixed order, and sends one registration request.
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
import com.ixvera.parkouruser.bean.XueXiao_Bean;
import com.ixvera.parkouruser.bean.YuanXi_Bean;
import com.ixvera.parkouruser.bean.perfect_register_Bean;
import com.ixvera.parkouruser.bean.upload_pic_Bean;
import com.ixvera.parkouruser.fragment.ChooseImgFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.interfaces.CommonCallback;
import com.ixvera.parkouruser.picker.AddressPickPresenter;
import com.ixvera.parkouruser.picker.entity.City;
import com.ixvera.parkouruser.picker.entity.County;
import com.ixvera.parkouruser.picker.entity.Province;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.MyProgressDialog;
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

/**
 * Handles all row clicks in one onClick switch on the view id. Each picker step and each text
 * dialog keeps its result in a label, a field id, or both, until perfect_register reads them.
 */
public class Data_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private RelativeLayout mBtnHead;
    private RelativeLayout mBtnName;
    private RelativeLayout mBtnSex;
    private RelativeLayout mBtnUser;
    private RelativeLayout mBtnXuexiao;
    private RelativeLayout mBtnYuanxi;
    private RelativeLayout mBtnBanji;
    private RelativeLayout mBtnXuehao;
    private RelativeLayout mBtnAdd;
    private RelativeLayout mBtnNianji;
    private TextView mAdd;
    private TextView mBanji;
    private TextView mXuehao;
    private TextView mTvZhuce;
    private ImageView mHeadImg;
    private TextView mName;
    private TextView mSex;
    private TextView mUser;
    private TextView mXuexiao;
    private TextView mYuanxi;
    private TextView mNianji;
    private ChooseImgFragment mFragment;
    private Dialog dialog;
    /**
     * Index 0 is female and index 1 is male, so the chooser's row index lines up with the sexid
     * mapping in showSexChooseDialog.
     */
    private String[] sexArry = new String[]{"女", "男"};
    /**
     * Each bean list holds the last server response for one picker step, and the onSelected and
     * confirm callbacks index into it. The matching String list is only the wheel's labels: it is
     * filled from the beans and cleared once the dialog is shown.
     */
    private List<XueXiao_Bean.DataBean> xuexiaoBean = new ArrayList<>();
    List<String> xuexiao = new ArrayList<>();
    List<String> yuanxi = new ArrayList<>();
    private List<YuanXi_Bean.DataBean> yuanxiBean = new ArrayList<>();
    private List<NianJi.DataBean> ruxueshijina = new ArrayList<>();
    List<String> nianji = new ArrayList<>();
    private List<BanJi_Bean.DataBean> banjiBean = new ArrayList<>();
    List<String> banji = new ArrayList<>();

    /**
     * The four ids below stay null until a pick is made, and go back to null when a step before
     * them is picked anew. onClick and perfect_register treat null as "not chosen yet".
     */
    private String xuexiao_id;
    private String yuanxi_id;
    private String nianji_id;
    private String banji_id;
    /**
     * Set to the last file ChooseImgFragment delivered, at the moment its upload is started.
     */
    private File mTempFile;
    private String nickname = null;
    private String sex = null;
    private String name = null;
    private String area = null;
    /**
     * Stays null until an upload response carries a body, and perfect_register refuses to submit
     * while it is null.
     */
    private String imgUrl;
    /**
     * Created anew for each submit attempt, and every branch of the registration callback closes
     * it.
     */
    private MyProgressDialog progressDialog;
    private String xuehao = null;
    /**
     * uuid, phonenum and pass come from the launching Intent and go unchanged into the
     * registration request. A missing extra leaves the field null.
     */
    private String uuid;
    private String phonenum;
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        // The extras are read before initView so they are already in place by the time the submit
        // button can be pressed.
        uuid = getIntent().getStringExtra("uuid");
        phonenum = getIntent().getStringExtra("phonenum");
        pass = getIntent().getStringExtra("pass");
        // initView creates mFragment, and the buttons set up in initPicDialog call into it.
        // Running initView first means the fragment exists before either photo button can be
        // tapped.
        initView();
        initPicDialog();
    }

    private void initView() {
        mFragment = new ChooseImgFragment();
        // The fragment returns the picked or captured image as a File. The upload starts right
        // away, so the avatar preview and imgUrl follow the server's reply, not the local file.
        mFragment.setOnCompleted(new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                mTempFile = file;
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // The multipart field name "app_user_header" and the image/jpeg type are what the
                // upload endpoint receives, whatever the picked file's real format.
                MultipartBody.Part body = MultipartBody.Part.createFormData("app_user_header", file.getName(), requestFile);
                Log.d("callback: ", body.toString());
                UpImg(body);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The fragment is added by tag with no container, so it adds nothing to the layout. It is
        // there so forwardCamera and forwardAlumb can be called on an attached fragment.
        ft.add(mFragment, "ChooseImgFragment").commit();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("完善信息");
        mHeadImg = (ImageView) findViewById(R.id.headImg);
        mBtnHead = (RelativeLayout) findViewById(R.id.btn_head);
        mBtnHead.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.name);
        mBtnName = (RelativeLayout) findViewById(R.id.btn_name);
        mBtnName.setOnClickListener(this);
        mSex = (TextView) findViewById(R.id.sex);
        mBtnSex = (RelativeLayout) findViewById(R.id.btn_sex);
        mBtnSex.setOnClickListener(this);
        mUser = (TextView) findViewById(R.id.user);
        mBtnUser = (RelativeLayout) findViewById(R.id.btn_user);
        mBtnUser.setOnClickListener(this);
        mXuexiao = (TextView) findViewById(R.id.xuexiao);
        mBtnXuexiao = (RelativeLayout) findViewById(R.id.btn_xuexiao);
        mBtnXuexiao.setOnClickListener(this);
        mYuanxi = (TextView) findViewById(R.id.yuanxi);
        mBtnYuanxi = (RelativeLayout) findViewById(R.id.btn_yuanxi);
        mBtnYuanxi.setOnClickListener(this);
        mBanji = (TextView) findViewById(R.id.banji);
        mBtnBanji = (RelativeLayout) findViewById(R.id.btn_banji);
        mBtnBanji.setOnClickListener(this);
        mXuehao = (TextView) findViewById(R.id.xuehao);
        mBtnXuehao = (RelativeLayout) findViewById(R.id.btn_xuehao);
        mBtnXuehao.setOnClickListener(this);
        mAdd = (TextView) findViewById(R.id.add);
        mBtnAdd = (RelativeLayout) findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);
        mTvZhuce = (TextView) findViewById(R.id.tv_zhuce);
        mTvZhuce.setOnClickListener(this);
        mNianji = (TextView) findViewById(R.id.nianji);
        mBtnNianji = (RelativeLayout) findViewById(R.id.btn_nianji);
        mBtnNianji.setOnClickListener(this);
    }

    /**
     * 请求上传图片的接口
     */
    private void UpImg(MultipartBody.Part body) {
        // The returned URL is what perfect_register submits, and the avatar preview changes only
        // when the upload responds. On a failure imgUrl keeps its previous value.
        ApiUtils.service().getupload_pic_Bean(body).enqueue(new Callback<upload_pic_Bean>() {
            @Override
            public void onResponse(Call<upload_pic_Bean> call, Response<upload_pic_Bean> response) {
                // A response with no body, such as one that failed to parse, returns early and
                // leaves the preview and imgUrl unchanged.
                if (response.body() == null) {
                    return;
                }
                imgUrl = response.body().getData();
                ImgLoader.displayCircle(imgUrl, mHeadImg);
            }

            @Override
            public void onFailure(Call<upload_pic_Bean> call, Throwable t) {
                Log.d("onFailure: ", t.getMessage());
            }
        });
    }

    /**
     * 获取学校列表
     */
    private void getXueXiao() {
        // Clearing the label first lets the confirm button tell whether the user scrolled the
        // wheel. An empty label means no onSelected fired, so the default entry is applied
        // instead. The department, year and class belong to the school, so they are picked again.
        mXuexiao.setText("");
        // Chained assignment that nulls the three dependent ids at once, so onClick gates and
        // perfect_register's checks treat them as not chosen until they are picked again under the
        // new school.
        yuanxi_id = nianji_id = banji_id = null;
        mYuanxi.setText("");
        mNianji.setText("");
        mBanji.setText("");
        ApiUtils.service().getXueXiao_Bean().enqueue(new Callback<XueXiao_Bean>() {
            @Override
            public void onResponse(Call<XueXiao_Bean> call, Response<XueXiao_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // The bean list is replaced wholesale, and the label list is appended from it.
                // This relies on the label list being empty at this point, which the clear after
                // show provides.
                xuexiaoBean = response.body().getData();
                for (int i = 0; i < xuexiaoBean.size(); i++) {
                    xuexiao.add(xuexiaoBean.get(i).getName());
                }
                LayoutInflater factory = LayoutInflater.from(Data_Activity.this);
                final View outerView = factory.inflate(R.layout.wheel_view, null);
                final WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                // With offset 2 the wheel pads two blank rows ahead of the items. The
                // selectedIndex it reports is therefore two past the list position. For example,
                // selectedIndex 2 is xuexiaoBean.get(0) and selectedIndex 5 is xuexiaoBean.get(3).
                wv.setOffset(2);
                wv.setItems(xuexiao);
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // Sets the id and the label together, so a non-empty label always comes
                        // with the id that onClick and perfect_register check.
                        xuexiao_id = xuexiaoBean.get(selectedIndex - 2).getId() + "";
                        mXuexiao.setText(xuexiaoBean.get(selectedIndex - 2).getName());
                        Log.d("onSelected: ", xuexiao_id + " bbbb  " + xuexiaoBean.get(selectedIndex - 2).getName());
                    }
                });

                new AlertDialog.Builder(Data_Activity.this)
                        .setTitle("请选择学校")
                        .setView(outerView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // i here is the dialog button code, and
                                // DialogInterface.BUTTON_POSITIVE is -1, so i + 1 is 0. If the
                                // wheel was never scrolled, the first school, xuexiaoBean.get(0),
                                // is applied by default.
                                if (mXuexiao.getText().toString().equals("")) {
                                    xuexiao_id = xuexiaoBean.get(i + 1).getId() + "";
                                    mXuexiao.setText(xuexiaoBean.get(i + 1).getName());
                                }

                            }
                        })
                        .show();
                // Safe to clear only because the list is rebuilt from xuexiaoBean on the next
                // fetch.
                xuexiao.clear();
            }

            @Override
            public void onFailure(Call<XueXiao_Bean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取院系
     */
    private void getYuanXi(String id) {
        // The year and class belong to the department, so they are picked again.
        mYuanxi.setText("");
        // Picking a department anew invalidates the year and class chosen under the previous one.
        nianji_id = banji_id = null;
        mNianji.setText("");
        mBanji.setText("");
        ApiUtils.service().getYuanXi_Bean(id).enqueue(new Callback<YuanXi_Bean>() {
            @Override
            public void onResponse(Call<YuanXi_Bean> call, Response<YuanXi_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Only code 200 builds the wheel. Code 100 shows a "no data" toast, and any other
                // code does nothing.
                if (response.body().getCode() == 200) {
                    yuanxiBean = response.body().getData();
                    for (int i = 0; i < yuanxiBean.size(); i++) {
                        yuanxi.add(yuanxiBean.get(i).getName());
                    }
                    LayoutInflater factory = LayoutInflater.from(Data_Activity.this);
                    final View outerView = factory.inflate(R.layout.wheel_view, null);
                    final WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                    // Same two-row padding as the school wheel, which is why onSelected subtracts
                    // 2 from selectedIndex.
                    wv.setOffset(2);
                    wv.setItems(yuanxi);
                    wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            yuanxi_id = yuanxiBean.get(selectedIndex - 2).getId() + "";
                            mYuanxi.setText(yuanxiBean.get(selectedIndex - 2).getName());
                            Log.d("onSelected: ", yuanxi_id + " bbbb  " + yuanxiBean.get(selectedIndex - 2).getName());
                        }
                    });

                    new AlertDialog.Builder(Data_Activity.this)
                            .setTitle("请选择院系")
                            .setView(outerView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mYuanxi.getText().toString().equals("")) {
                                        // As with the school dialog, BUTTON_POSITIVE (-1) plus 1
                                        // selects index 0, the first department, when the wheel
                                        // was left untouched.
                                        yuanxi_id = yuanxiBean.get(i + 1).getId() + "";
                                        mYuanxi.setText(yuanxiBean.get(i + 1).getName());
                                    }
                                }
                            })
                            .show();
                    yuanxi.clear();
                } else if (response.body().getCode() == 100) {
                    ToastUtils.showToast("没有相关数据");
                }

            }

            @Override
            public void onFailure(Call<YuanXi_Bean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取年级
     */
    private void getNianJi(String yuanxi_id) {
        // The label is emptied so the confirm button can detect "no scroll" and apply the first
        // year. The class belongs to the year, so it is picked again.
        mNianji.setText("");
        // The class is tied to the year, so it is cleared here. Its id is nulled so it must be
        // picked again.
        banji_id = null;
        mBanji.setText("");
        ApiUtils.service().getNianJi(yuanxi_id).enqueue(new Callback<NianJi>() {
            @Override
            public void onResponse(Call<NianJi> call, Response<NianJi> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 200) {
                    // Entry-year entries fill the wheel the same way as schools, and ruxueshijina
                    // stays the source for both callbacks below.
                    ruxueshijina = response.body().getData();
                    for (int i = 0; i < ruxueshijina.size(); i++) {
                        nianji.add(ruxueshijina.get(i).getName());
                    }
                    LayoutInflater factory = LayoutInflater.from(Data_Activity.this);
                    final View outerView = factory.inflate(R.layout.wheel_view, null);
                    final WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                    wv.setOffset(2);
                    wv.setItems(nianji);
                    wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            // With offset 2, selectedIndex 2 maps to ruxueshijina.get(0).
                            nianji_id = ruxueshijina.get(selectedIndex - 2).getId() + "";
                            mNianji.setText(ruxueshijina.get(selectedIndex - 2).getName());
                        }
                    });

                    new AlertDialog.Builder(Data_Activity.this)
                            .setTitle("请选择入学时间！")
                            .setView(outerView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mNianji.getText().toString().equals("")) {
                                        // BUTTON_POSITIVE (-1) + 1 = 0, so an unscrolled wheel
                                        // commits the first year.
                                        nianji_id = ruxueshijina.get(i + 1).getId() + "";
                                        mNianji.setText(ruxueshijina.get(i + 1).getName());
                                    }
                                }
                            })
                            .show();
                    // The label list is emptied after show, so the next fetch's append loop starts
                    // from an empty list.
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
     * 获取班级
     */
    private void getBanJi(String id) {
        // Only the label is emptied here. banji_id keeps its current value until onSelected or the
        // confirm button replaces it.
        mBanji.setText("");
        ApiUtils.service().getBanJi_Bean(id).enqueue(new Callback<BanJi_Bean>() {
            @Override
            public void onResponse(Call<BanJi_Bean> call, Response<BanJi_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // Like the other steps, only code 200 opens the wheel, and code 100 gives a toast
                // instead.
                if (response.body().getCode() == 200) {
                    banjiBean = response.body().getData();
                    for (int i = 0; i < banjiBean.size(); i++) {
                        banji.add(banjiBean.get(i).getName());
                    }
                    LayoutInflater factory = LayoutInflater.from(Data_Activity.this);
                    final View outerView = factory.inflate(R.layout.wheel_view, null);
                    final WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                    wv.setOffset(2);
                    wv.setItems(banji);
                    wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            // Same offset mapping: selectedIndex minus 2 gives the position in
                            // banjiBean.
                            banji_id = banjiBean.get(selectedIndex - 2).getId() + "";
                            mBanji.setText(banjiBean.get(selectedIndex - 2).getName());
                        }
                    });

                    new AlertDialog.Builder(Data_Activity.this)
                            .setTitle("请选择班级！")
                            .setView(outerView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (mBanji.getText().toString().equals("")) {
                                        // BUTTON_POSITIVE (-1) + 1 = 0, so an unscrolled wheel
                                        // takes the first class.
                                        banji_id = banjiBean.get(i + 1).getId() + "";
                                        mBanji.setText(banjiBean.get(i + 1).getName());
                                    }
                                }
                            })
                            .show();
                    // The class labels are cleared so the next getBanJi call rebuilds them from
                    // fresh data.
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

    /**
     * Sent as the sex value in the registration request. It starts at 0, which matches "女", and
     * showSexChooseDialog updates it.
     */
    int sexid;

    @Override
    public void onClick(View view) {
        // Each picker step checks that the id it depends on is set before fetching, which enforces
        // the order school, department, year, class.
        switch (view.getId()) {
            case R.id.btn_head:
                // The photo source dialog is built once in initPicDialog and reused on every tap.
                dialog.show();
                break;
            case R.id.btn_name:
                onCreateNameDialog();
                break;
            case R.id.btn_sex:
                showSexChooseDialog();
                break;
            case R.id.btn_user:
                onCreateUserDialog();
                break;
            case R.id.btn_xuexiao:
                getXueXiao();
                break;
            case R.id.btn_yuanxi:
                // xuexiao_id is set only by a school pick and nulled nowhere else, so once a
                // school is chosen this branch always fetches.
                if (xuexiao_id == null) {
                    ToastUtils.showToast("请先选择学校！");
                } else {
                    getYuanXi(xuexiao_id);
                }
                break;
            case R.id.btn_nianji:
                // yuanxi_id is nulled whenever a new school is fetched, so the department must be
                // re-picked first.
                if (yuanxi_id == null) {
                    ToastUtils.showToast("请先选择院系！");
                } else {
                    getNianJi(yuanxi_id);
                }
                break;
            case R.id.btn_banji:
                // nianji_id is nulled by both getXueXiao and getYuanXi, so the year must be chosen
                // again after either of those changes.
                if (nianji_id == null) {
                    ToastUtils.showToast("请先选择年级！");
                } else {
                    getBanJi(nianji_id);
                }
                break;
            case R.id.btn_xuehao:
                onCreateXueHaoDialog();
                break;
            case R.id.btn_add:
                selectLocation();
                break;
            case R.id.tv_zhuce:
                // Submission reads everything back from the labels and id fields at this moment.
                // Nothing is validated earlier.
                perfect_register();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 输入学号的弹框
     */
    private void onCreateXueHaoDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View nameView = factory.inflate(R.layout.dialog_xuehao, null);
        // The fully qualified support-library builder is used because the plain
        // android.app.AlertDialog name is already imported for the picker dialogs.
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(nameView);
        final EditText userInput = nameView.findViewById(R.id.changename_edit);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The trimmed input goes straight to the label. An empty string is
                        // accepted here, and perfect_register then reports the missing student
                        // number.
                        String s = userInput.getText().toString().trim();
                        mXuehao.setText(s);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * 输入昵称的弹框
     */
    private void onCreateNameDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View nameView = factory.inflate(R.layout.dialog_setname, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(nameView);
        // The view id changename_edit is looked up in each of the three input layouts, so each
        // layout must define an EditText with that id.
        final EditText userInput = nameView.findViewById(R.id.changename_edit);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The trimmed nickname is stored only in the label, and perfect_register
                        // reads it from there.
                        String s = userInput.getText().toString().trim();
                        mName.setText(s);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 输入真实姓名的弹框
     */
    private void onCreateUserDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View nameView = factory.inflate(R.layout.dialog_user, null);
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setView(nameView);
        final EditText userInput = nameView.findViewById(R.id.changename_edit);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The real name is kept only in mUser's text until submission.
                        String s = userInput.getText().toString().trim();
                        mUser.setText(s);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * 显示选择性别的弹框
     */
    private void showSexChooseDialog() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        // Item 0 is shown as pre-checked, but the label and sexid change only when a row is
        // tapped. Closing the dialog without a tap leaves the label empty, and submission then
        // asks for sex.
        builder.setSingleChoiceItems(sexArry, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSex.setText(sexArry[which]);
                // The label text is mapped back to sexid, so tapping "男" gives 1 and tapping "女"
                // gives 0.
                switch (mSex.getText().toString().trim()) {
                    case "男":
                        sexid = 1;
                        break;
                    case "女":
                        sexid = 0;
                        break;
                }
                // Dismissed on the first tap, so one tap both picks the value and closes the
                // chooser.
                dialog.dismiss();
            }
        });
        builder.show();

    }


    /**
     * 选择地址的弹框
     */
    private void selectLocation() {
        AddressPickPresenter addressPickPresenter = new AddressPickPresenter(this);
        // Province and county columns are shown, but only province and city end up in the stored
        // address.
        addressPickPresenter.setHideProvince(false);
        addressPickPresenter.setHideCounty(false);
        addressPickPresenter.setCallback(new AddressPickPresenter.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Stored as "province,city". The county is ignored, and this string is sent as the
                // area field.
                mAdd.setText(province.getName() + "," + city.getName());
            }
        });
        // The current label text is passed to the picker on each open. It is empty until the first
        // pick.
        addressPickPresenter.execute(mAdd.getText().toString());
    }

    /**
     * 初始化 选择拍照还是相册的弹框
     */
    private void initPicDialog() {
        // Built once and reused. The custom dialog style and layout give a bottom sheet with
        // camera, album and cancel buttons.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.fragment_charge);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window dlgwin = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);// 显示的位置：底部
        // Setting the width to the display width after bottom gravity makes the sheet span the
        // whole screen width.
        lp.width = display.getWidth(); // 设置宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        TextView xiangji = dialog.findViewById(R.id.btn_xiangji);
        TextView xiangce = dialog.findViewById(R.id.btn_xiangce);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed right after starting the camera flow. The result arrives
                // later through the fragment's setOnCompleted callback in initView.
                mFragment.forwardCamera();
                dialog.dismiss();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the camera button, but it opens the album. The picked file comes back
                // through the same upload callback.
                mFragment.forwardAlumb();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }

    /**
     * 请求完整注册的接口
     */
    private void perfect_register() {
        // All text values are trimmed, so a label holding only spaces counts as empty in the
        // checks below.
        nickname = mName.getText().toString().trim();
        sex = mSex.getText().toString().trim();
        name = mUser.getText().toString().trim();
        area = mAdd.getText().toString().trim();
        xuehao = mXuehao.getText().toString().trim();
        // Checks run in a fixed order (avatar, nickname, sex, name, school, department, year,
        // class, student number, address), and only the first missing item is reported.
        if (imgUrl == null) {
            ToastUtils.showToast("请选择一张头像");
        } else {
            if (nickname.equals("")) {
                ToastUtils.showToast("请输入昵称");
            } else {
                if (sex.equals("")) {
                    ToastUtils.showToast("请输入性别");
                } else {
                    if (name.equals("")) {
                        ToastUtils.showToast("请输入姓名");
                    } else {
                        if (xuexiao_id == null) {
                            ToastUtils.showToast("请选择学校");
                        } else {
                            if (yuanxi_id == null) {
                                ToastUtils.showToast("请选择系别");
                            } else {
                                if (nianji_id == null) {
                                    ToastUtils.showToast("请选择入学时间");
                                } else {
                                    if (banji_id == null) {
                                        ToastUtils.showToast("请选择班级");
                                    } else {
                                        if (xuehao.equals("")) {
                                            ToastUtils.showToast("请输入学号");
                                        } else {
                                            if (area.equals("")) {
                                                ToastUtils.showToast("请选择地址");
                                            } else {
                                                // The progress dialog is shown only once every check
                                                // has passed, just before the request.
                                                progressDialog = new MyProgressDialog(this, "加载中...");
                                                progressDialog.showProgrees();
                                                // sexid is sent as a string ("0" or "1"), not the
                                                // label text, and imgUrl is the URL returned by the
                                                // earlier upload, not a file.
                                                ApiUtils.service().getperfect_register_Bean(uuid, phonenum, pass, nickname, sexid + "", name, xuexiao_id, yuanxi_id, nianji_id, banji_id, area, xuehao, imgUrl).enqueue(new Callback<perfect_register_Bean>() {
                                                    @Override
                                                    public void onResponse(Call<perfect_register_Bean> call, Response<perfect_register_Bean> response) {
                                                        // An empty body still closes the progress dialog, so
                                                        // it cannot stay open when the reply has no body.
                                                        if (response.body() == null) {
                                                            progressDialog.closeProgrees();
                                                            return;
                                                        }
                                                        Log.d("onResponse: ", response.body().getCode() + "");
                                                        progressDialog.closeProgrees();
                                                        // Code 200 shows a success toast and finishes the
                                                        // activity. Any other code closes the progress
                                                        // dialog and leaves the form open with no message.
                                                        if (response.body().getCode() == 200) {
                                                            ToastUtils.showToast("注册成功");
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<perfect_register_Bean> call, Throwable t) {
                                                        // On a network failure the message is logged and the
                                                        // progress dialog closed. The user stays on the form
                                                        // and can submit again.
                                                        Log.d("onResponse: ", "" + t.getMessage());
                                                        progressDialog.closeProgrees();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
