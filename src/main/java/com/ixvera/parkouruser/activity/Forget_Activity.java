/*
 * Resets a forgotten password by phone verification in two steps. Tapping the code button sends
 * the trimmed phone number to the verification service. On code 200 it disables the button and
 * runs a 60-step countdown on its label before re-enabling it. Tapping submit checks the code, new
 * password and confirmation for emptiness, and only when all three are filled sends them with the
 * phone number to the reset service. A 200 reply closes the screen, and any other reply shows the
 * server's message.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.MobileVerify_Bean;
import com.ixvera.parkouruser.bean.WJMiMa_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.IntervalCountDown;
import com.ixvera.parkouruser.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//忘记密码
public class Forget_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private EditText mPhoneNum;
    private EditText mEtYanzhengma;
    private TextView mImgYanzhengma;
    private EditText mEtPwd;
    private EditText mEtQuerenpwd;
    private TextView mTvtijiao;
    /**
     * Holds the data value from a successful verification reply.
     */
    private int data;
    /**
     * Phone number from the last code request; it is set before the empty check.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setTextColor(getResources().getColor(R.color.huiText));
        mTitle.setText("忘记密码");
        mPhoneNum = (EditText) findViewById(R.id.phone_num);
        mEtYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        mImgYanzhengma = (TextView) findViewById(R.id.img_yanzhengma);
        mImgYanzhengma.setOnClickListener(this);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtQuerenpwd = (EditText) findViewById(R.id.et_querenpwd);
        mTvtijiao = (TextView) findViewById(R.id.tv_tijiao);
        mTvtijiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_yanzhengma:
                getValidateCode();
                break;
            case R.id.tv_tijiao:
                forget_password();
                break;
        }
    }

    private void getValidateCode() {
        phone = mPhoneNum.getText().toString().trim();
        // Only emptiness is checked locally; a malformed number is left to the server, which
        // answers with code 101.
        if ("".equals(phone)) {
            mPhoneNum.setError("请输入手机号码");
            mPhoneNum.requestFocus();
        } else {
            ApiUtils.service().getMobileVerify_Bean(phone).enqueue(new Callback<MobileVerify_Bean>() {
                @Override
                public void onResponse(Call<MobileVerify_Bean> call, Response<MobileVerify_Bean> response) {
                    // A null body, for example on a non-2xx status, ends silently and leaves the
                    // button enabled.
                    if (response.body() == null) {
                        return;
                    }
                    switch (response.body().getCode()) {
                        case 200:
                            data = response.body().getData();
                            ToastUtils.showToast("验证码已发送");
                            // Disabled so a second code cannot be requested while the countdown
                            // runs.
                            mImgYanzhengma.setEnabled(false);
                            //开启倒计时60s
                            new IntervalCountDown(60, new IntervalCountDown.Callback() {
                                @Override
                                public void callback(int count) {
                                    // Converts the counter into seconds left: count 15 shows "45 s
                                    // 后重新发送". At count 60 last is 0, so the label returns to
                                    // "发送验证码" and the button is enabled again.
                                    int last = 60 - count;
                                    mImgYanzhengma.setText(last + " s 后重新发送");
                                    if (last == 0) {
                                        mImgYanzhengma.setText("发送验证码");
                                        mImgYanzhengma.setEnabled(true);
                                    }
                                }
                            }).start();
                            break;
                        // Codes 100 and 101 only show a toast; any other code falls through the
                        // switch with no feedback.
                        case 100:
                            ToastUtils.showToast("失败");
                            break;
                        case 101:
                            ToastUtils.showToast("手机格式不正确");
                            break;
                    }
                }

                @Override
                public void onFailure(Call<MobileVerify_Bean> call, Throwable t) {

                }
            });
        }
    }

    //忘记密码
    private void forget_password() {
        String yanzhengma = mEtYanzhengma.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        String pass = mEtQuerenpwd.getText().toString().trim();

        // Checks run in the order code, password, confirmation, and the first empty one stops
        // submission. Only the two password fields get an inline error and focus, while a missing
        // code is reported by toast.
        if (yanzhengma.equals("")) {
            ToastUtils.showToast("请输入验证码！");
        } else {
            if (password.equals("")) {
                mEtPwd.setError("请输入密码");
                mEtPwd.requestFocus();
            } else {
                if (pass.equals("")) {
                    mEtQuerenpwd.setError("请输入确认密码");
                    mEtQuerenpwd.requestFocus();
                } else {
                    // The phone number is re-read from the input box here rather than taken from
                    // phone, and both password entries are sent to the server as typed.
                    ApiUtils.service().getWJMiMa_Bean(mPhoneNum.getText().toString().trim(), password, pass, yanzhengma).enqueue(new Callback<WJMiMa_Bean>() {
                        @Override
                        public void onResponse(Call<WJMiMa_Bean> call, Response<WJMiMa_Bean> response) {
                            if (response.body() == null) {
                                return;
                            }
                            // On success the screen closes and the server's msg is shown;
                            // otherwise only the msg is shown and the form stays open for another
                            // try.
                            if (response.body().getCode() == 200) {
                                finish();
                                ToastUtils.showToast(response.body().getMsg());
                            } else {
                                ToastUtils.showToast(response.body().getMsg());

                            }

                        }

                        @Override
                        public void onFailure(Call<WJMiMa_Bean> call, Throwable t) {

                        }
                    });
                }
            }
        }
    }


}
