package com.ixvera.parkouruser.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.bean.personal_data;
import com.ixvera.parkouruser.bean.upload_pic_Bean;
import com.ixvera.parkouruser.fragment.ChooseImgFragment;
import com.ixvera.parkouruser.glide.ImgLoader;
import com.ixvera.parkouruser.interfaces.CommonCallback;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料: shows the profile from personal_data; avatar, nickname, name, sex and student number
 * are edited with the same dialogs as Data_Activity and each change is saved with edit_personal,
 * then reloaded. The class row opens Editclass_Activity with the current class.
 */
public class GeRenZiLiao_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private ImageView mHeadImg;
    private TextView mName;
    private TextView mUser;
    private TextView mSex;
    private TextView mXuehao;
    private TextView mBanji;
    private ChooseImgFragment mFragment;
    private Dialog dialog;
    private String[] sexArry = new String[]{"女", "男"};
    private String uid;
    /**
     * The profile as last loaded; each edit sends all of it with the one changed value.
     */
    private personal_data.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerenziliao);
        // uid is still null at this point, so null is what goes in as the third argument.
        uid = SUtils.getString(this, "uid", uid);
        initView();
        // Built after initView because its buttons call into mFragment, which initView creates. It
        // is only shown later, from onClick.
        initPicDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, which includes coming back from Editclass_Activity. data stays
        // null until the first reply with code 200 arrives.
        personal_data();
    }

    private void initView() {
        // Headless chooser, as in Data_Activity: the picked file is uploaded as "app_user_header".
        mFragment = new ChooseImgFragment();
        mFragment.setOnCompleted(new CommonCallback<File>() {
            @Override
            public void callback(File file) {
                // Always sent as image/jpeg, whatever file the chooser hands back.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                UpImg(MultipartBody.Part.createFormData("app_user_header", file.getName(), requestFile));
            }
        });
        getSupportFragmentManager().beginTransaction().add(mFragment, "ChooseImgFragment").commit();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("个人资料");
        mHeadImg = (ImageView) findViewById(R.id.headImg);
        mHeadImg.setOnClickListener(this);
        mName = (TextView) findViewById(R.id.name);
        mName.setOnClickListener(this);
        mUser = (TextView) findViewById(R.id.user);
        mUser.setOnClickListener(this);
        mSex = (TextView) findViewById(R.id.sex);
        mSex.setOnClickListener(this);
        mXuehao = (TextView) findViewById(R.id.xuehao);
        mXuehao.setOnClickListener(this);
        mBanji = (TextView) findViewById(R.id.banji);
        mBanji.setOnClickListener(this);
    }

    //个人资料
    private void personal_data() {
        ApiUtils.service().getpersonal_data(uid).enqueue(new Callback<personal_data>() {
            @Override
            public void onResponse(Call<personal_data> call, Response<personal_data> response) {
                // Only code 200 replaces data and the rows. Otherwise the last loaded profile
                // stays and is what later edits resend.
                if (response.body().getCode() == 200) {
                    data = response.body().getData();
                    ImgLoader.displayCircle(data.getLogo(), mHeadImg);
                    mName.setText("昵称：" + data.getNickname());
                    mUser.setText("姓名：" + data.getName());
                    // sex() maps anything but "1" to 0, so an unknown or missing value shows 女 and
                    // the index stays inside sexArry.
                    mSex.setText("性别：" + sexArry[sex()]);
                    mXuehao.setText("学号：" + data.getStudent_id());
                    // For example, xi "A", nianji "B" and banji "C" show as "班级：A B C".
                    mBanji.setText("班级：" + data.getXi() + " " + data.getNianji() + " " + data.getBanji());
                }
            }

            @Override
            public void onFailure(Call<personal_data> call, Throwable t) {

            }
        });
    }

    // sex "1" 男 / "0" 女, the index in sexArry
    private int sex() {
        return "1".equals(data.getSex()) ? 1 : 0;
    }

    //编辑个人信息, then reload
    private void edit_personal(int sex, String logo, String nickname, String name, String student_id) {
        // sex travels as the sexArry index, so the server's "0" and "1" must stay in step with the
        // order 女, 男.
        ApiUtils.service().getedit_personal(uid, sex, logo, nickname, name, student_id).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                // The server's message is shown on success and refusal alike. Only code 200
                // triggers the reload.
                ToastUtils.showToast(response.body().getMsg());
                if (response.body().getCode() == 200) {
                    personal_data();
                }
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
    }

    /**
     * 请求上传图片的接口
     */
    private void UpImg(MultipartBody.Part body) {
        ApiUtils.service().getupload_pic_Bean(body).enqueue(new Callback<upload_pic_Bean>() {
            @Override
            public void onResponse(Call<upload_pic_Bean> call, Response<upload_pic_Bean> response) {
                // The upload reply's data becomes the new logo. Sex, nickname, name and student
                // number are resent from the last loaded profile.
                edit_personal(sex(), response.body().getData(), data.getNickname(), data.getName(), data.getStudent_id());
            }

            @Override
            public void onFailure(Call<upload_pic_Bean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.headImg:
                dialog.show();
                break;
            case R.id.name:
                showEditDialog(R.layout.dialog_setname, R.id.name);
                break;
            case R.id.user:
                showEditDialog(R.layout.dialog_user, R.id.user);
                break;
            case R.id.xuehao:
                showEditDialog(R.layout.dialog_xuehao, R.id.xuehao);
                break;
            case R.id.sex:
                showSexChooseDialog();
                break;
            case R.id.banji:
                // Passes both the ids and the display names of xi, nianji and banji, taken from
                // the last loaded profile.
                startActivity(new Intent(this, Editclass_Activity.class)
                        .putExtra("banji_id", data.getBanji_id()).putExtra("nianji_id", data.getNianji_id()).putExtra("xi_id", data.getXi_id())
                        .putExtra("banji", data.getBanji()).putExtra("nianji", data.getNianji()).putExtra("xi", data.getXi()));
                break;
        }
    }

    /**
     * 输入昵称 / 真实姓名 / 学号的弹框 (Data_Activity's dialog layouts); the row id tells which value
     * the typed text replaces.
     */
    private void showEditDialog(int layout, final int row) {
        // Inflated with no parent because AlertDialog hosts it. Each of the three layouts must
        // contain R.id.changename_edit.
        View nameView = LayoutInflater.from(this).inflate(layout, null);
        final EditText userInput = nameView.findViewById(R.id.changename_edit);
        new AlertDialog.Builder(this)
                .setView(nameView)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Text is trimmed and sent as it is, so an empty entry goes out as an
                        // empty string.
                        String s = userInput.getText().toString().trim();
                        edit_personal(sex(), data.getLogo(),
                                row == R.id.name ? s : data.getNickname(),
                                row == R.id.user ? s : data.getName(),
                                row == R.id.xuehao ? s : data.getStudent_id());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 显示选择性别的弹框
     */
    private void showSexChooseDialog() {
        // Preselects the current sex. Picking any item, the current one included, saves at once
        // and closes the dialog.
        new AlertDialog.Builder(this).setSingleChoiceItems(sexArry, sex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                edit_personal(which, data.getLogo(), data.getNickname(), data.getName(), data.getStudent_id());
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 初始化 选择拍照还是相册的弹框 (Data_Activity's bottom sheet)
     */
    private void initPicDialog() {
        // Built once and reused on every avatar tap. fragment_charge must provide btn_xiangji,
        // btn_xiangce and btn_cancel.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.fragment_charge);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.btn_xiangji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.forwardCamera();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.forwardAlumb();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
