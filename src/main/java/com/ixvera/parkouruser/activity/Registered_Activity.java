/*
 * Registers a new account by phone number in two server round trips. getValidateCode asks the
 * server to send a verification code, keeps the code from the reply in data, and locks the send
 * button for a 60-step countdown. The register button runs gotoData, which needs the phone-state
 * permission on Android 6.0 and later before zhuce runs. zhuce builds a device UUID, checks the
 * typed code and both password fields, and posts the registration. On success it opens
 * Data_Activity with the uuid, the confirmation password and the phone number, then closes itself.
 */
package com.ixvera.parkouruser.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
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
import com.ixvera.parkouruser.utils.ToastUtils;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Registered_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private EditText mPhoneNum;
    private EditText mEtYanzhengma;
    private TextView mImgYanzhengma;
    private TextView mTvXiayibu;
    private EditText mPassword;
    private EditText mPass;
    private String phone;
    private String uuid;
    /**
     * Holds the code from the last 200 reply to getValidateCode. zhuce compares the typed code
     * with the decimal text of this value.
     */
    private int data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("注册");
        mPhoneNum = (EditText) findViewById(R.id.phone_num);
        mEtYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        mImgYanzhengma = (TextView) findViewById(R.id.img_yanzhengma);
        mImgYanzhengma.setOnClickListener(this);
        mTvXiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        mTvXiayibu.setOnClickListener(this);
        mPassword = (EditText) findViewById(R.id.password);
        mPass = (EditText) findViewById(R.id.pass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.img_yanzhengma:    //获取验证码
                getValidateCode();
                break;
            case R.id.tv_xiayibu:   //注册
                gotoData();
                break;
        }
    }

    private void getValidateCode() {
        // This stores the number as it was when the code was sent. zhuce reads the input box
        // again, so the number registered is whatever is typed at submit.
        phone = mPhoneNum.getText().toString().trim();
        if ("".equals(phone)) {
            mPhoneNum.setError("请输入手机号码");
            mPhoneNum.requestFocus();
        } else {
            ApiUtils.service().getMobileVerify_Bean(phone).enqueue(new Callback<MobileVerify_Bean>() {
                @Override
                public void onResponse(Call<MobileVerify_Bean> call, Response<MobileVerify_Bean> response) {
                    Log.d("onResponse: ", response.code() + "   ddd");
                    if (response.body() == null) {
                        return;
                    }
                    // Branches on the code inside the reply body, not on the HTTP status. 100 and
                    // 101 only show a toast, 200 stores the code and starts the countdown, and any
                    // other value does nothing.
                    switch (response.body().getCode()) {
                        case 100:
                            ToastUtils.showToast("失败");
                            break;
                        case 101:
                            ToastUtils.showToast("手机格式不正确");
                            break;
                        case 200:
                            data = response.body().getData();
                            ToastUtils.showToast(("验证码已发送"));
                            // Disabling the view blocks further taps, so no second request is sent
                            // until the countdown turns it back on.
                            mImgYanzhengma.setEnabled(false);
                            new IntervalCountDown(60, new IntervalCountDown.Callback() {
                                @Override
                                public void callback(int count) {
                                    // The remaining seconds are 60 minus the tick count, so count
                                    // 15 shows "45 s 后重新发送". At count 60, last is 0, so the label
                                    // text is restored and the view is enabled again, replacing
                                    // the "0 s" text set just before.
                                    int last = 60 - count;
                                    mImgYanzhengma.setText(last + " s 后重新发送");
                                    if (last == 0) {
                                        mImgYanzhengma.setText("发送验证码");
                                        mImgYanzhengma.setEnabled(true);
                                    }
                                }
                            }).start();
                            break;
                    }
                }

                @Override
                public void onFailure(Call<MobileVerify_Bean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * 该方法返回由手机的 IMEI、SIM 序列号和 Android_id 生成的 uuid
     * 1个设备 1个uuid
     */
    public String getUuid() {
        // Reading the device id and SIM serial needs READ_PHONE_STATE, which gotoData checks first
        // on Android 6.0 and later. Each value is prefixed with "", so a null becomes the text
        // "null" and hashCode is never called on null. The Android id hash becomes the high 64
        // bits. The low 64 bits combine, by bitwise OR, the device id hash shifted up 32 bits and
        // the SIM serial hash.
        TelephonyManager tm = (TelephonyManager) this.getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }


    private void gotoData() {
        // Below Android 6.0 the permission is granted at install, so registration goes ahead
        // directly. On 6.0 and later without a grant, this tap shows a permission request with
        // request code 1 and does not call zhuce.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                zhuce();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            zhuce();
        }
    }

    private void zhuce() {
        // The uuid is computed before any check, so it is rebuilt on every submit. It is kept in a
        // field because the callback passes it on to Data_Activity.
        uuid = getUuid();
        final String phonenum = mPhoneNum.getText().toString().trim();
        String yanzhengma = mEtYanzhengma.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        final String pass = mPass.getText().toString().trim();
        // The checks run in order and stop at the first one that fails: empty code, code differing
        // from data, empty password, empty confirmation, empty uuid. Only when all pass is the
        // request sent.
        if (yanzhengma.equals("")) {
            ToastUtils.showToast("请输入验证码！");
        } else if (!yanzhengma.equals(data + "")) {
            ToastUtils.showToast("验证码不正确！");
        } else if (password.equals("")) {
            mPassword.setError("请输入密码");
            mPassword.requestFocus();
        } else if (pass.equals("")) {
            mPass.setError("请输入确认密码");
            mPass.requestFocus();
        } else if (uuid.equals("")) {
            ToastUtils.showToast("获取手机信息失败！");
        } else {
            ApiUtils.service().getRegister_Bean(phonenum, uuid, password, pass, yanzhengma).enqueue(new Callback<Register_Bean>() {
                @Override
                public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                    if (response.body() == null) {
                        return;
                    }
                    Log.d("onResponse: ", response.body().getCode() + "");
                    // On 200, the next screen receives the uuid, the confirmation password and the
                    // phone number, and finish() removes this screen from the back stack. Any
                    // other code shows the server's message.
                    if (response.body().getCode() == 200) {
                        startActivity(new Intent(Registered_Activity.this, Data_Activity.class).putExtra("uuid", uuid).putExtra("pass", pass).putExtra("phonenum", phonenum));
                        finish();
                    } else {
                        ToastUtils.showToast(response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<Register_Bean> call, Throwable t) {
                    Log.d("onResponse: ", t.getMessage());
                }
            });
        }
    }

}
