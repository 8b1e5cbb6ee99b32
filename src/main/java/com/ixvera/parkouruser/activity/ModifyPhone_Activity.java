/*
 * Lets the user move their account to a new phone number. The current number arrives as the phone
 * intent extra and uid comes from SUtils; the send-code button asks the server to send a code to
 * the new number, keeps the returned data, and locks the button for a 60-step countdown. Confirm
 * checks the typed code against that kept value before sending uid, new number and code to the
 * binding endpoint, and a 200 answer closes the screen.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.MobileVerify_Bean;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.IntervalCountDown;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPhone_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private String phone;
    private String uid;
    private TextView mPhone;
    private TextView tv_xin;
    private TextView tv_jiu;
    private EditText ed_jiu;
    private EditText ed_xin;
    /**
     * Text form of the data from the last successful code request; edit_binding_mobile compares
     * the typed code with it, and it stays null until such a request succeeds.
     */
    private String data;
    private EditText ed_yanzhengma;
    private TextView mtvqueren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // Null if the caller put no phone extra, in which case the label shows empty.
        phone = getIntent().getStringExtra("phone");
        uid = SUtils.getString(this, "uid", uid);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("修改手机号");
        mPhone = (TextView) findViewById(R.id._phone);
        mPhone.setText(phone);
        mtvqueren = (TextView) findViewById(R.id.tv_queren);
        mtvqueren.setOnClickListener(this);
        tv_jiu = (TextView) findViewById(R.id.jiu_yzm);
        tv_jiu.setOnClickListener(this);
        tv_xin = (TextView) findViewById(R.id.xin_yzm);
        tv_xin.setOnClickListener(this);
        ed_jiu = (EditText) findViewById(R.id.jiu_yanzhengma);
        // The new number is read from the field with id phone_num, and the code typed for it from
        // xin_yanzhengma.
        ed_xin = (EditText) findViewById(R.id.phone_num);
        ed_yanzhengma = (EditText) findViewById(R.id.xin_yanzhengma);

    }

    @Override
    public void onClick(View v) {
        // Only back, send-code for the new number and confirm are handled here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xin_yzm:
                getValidateCode();
                break;
            case R.id.tv_queren:
                edit_binding_mobile();
                break;
        }
    }

    private void getValidateCode() {

        String xin = ed_xin.getText().toString().trim();
        // Only emptiness is checked locally; a bad format comes back from the server as code 101.
        if (xin.equals("")) {
            ToastUtils.showToast("请输入新的手机号！");
        } else {
            ApiUtils.service().getMobileVerify_Bean(xin).enqueue(new Callback<MobileVerify_Bean>() {
                @Override
                public void onResponse(Call<MobileVerify_Bean> call, Response<MobileVerify_Bean> response) {
                    Log.d("onResponse: ", response.code() + "   ddd");
                    if (response.body() == null) {
                        return;
                    }
                    switch (response.body().getCode()) {

                        case 200:
                            // Concatenation keeps the data as text so it can be compared with the
                            // EditText contents; a null data becomes the text null.
                            data = response.body().getData() + "";
                            ToastUtils.showToast("验证码已发送");
                            // The button stays disabled until the countdown ends, so no second
                            // request can be sent meanwhile.
                            tv_xin.setEnabled(false);
                            new IntervalCountDown(60, new IntervalCountDown.Callback() {
                                @Override
                                public void callback(int count) {
                                    // With count 15 the label reads 45 s; when count reaches 60,
                                    // last is 0, which restores the label and re-enables the
                                    // button.
                                    int last = 60 - count;
                                    tv_xin.setText(last + " s 后重新发送");
                                    if (last == 0) {
                                        tv_xin.setText("发送验证码");
                                        tv_xin.setEnabled(true);
                                    }
                                }
                            }).start();


                            break;
                        // Codes other than 200, 100 and 101 show nothing.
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

    private void edit_binding_mobile() {
        String xin = ed_xin.getText().toString().trim();
        String yanzhengma = ed_yanzhengma.getText().toString().trim();
        if (xin.equals("")) {
            ToastUtils.showToast("请输入新的手机号！");
        } else if (!yanzhengma.equals(data)) {
            ToastUtils.showToast("请输入正确的验证码！");
        } else {
            // A 200 answer shows the server message and closes the screen; any other code shows
            // the message and keeps the screen open.
            ApiUtils.service().getedit_binding_mobile(uid, xin, yanzhengma).enqueue(new Callback<Register_Bean>() {
                @Override
                public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getCode() == 200) {
                        ToastUtils.showToast(response.body().getMsg());
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }

                // Network failures are silent and leave the screen as it was.
                @Override
                public void onFailure(Call<Register_Bean> call, Throwable t) {

                }
            });

        }
    }
}
