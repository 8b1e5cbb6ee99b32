/*
 * Runs the login screen: it starts location when coarse-location permission allows, checks
 * phone-state permission when login is tapped, builds a device id from telephony and settings
 * values, and posts phone, password and that id to the login endpoint. A code of 200 stores uid,
 * logo and nickname through SUtils, opens MainActivity and finishes this screen; any other code
 * shows the server's message. The title-bar text and the other text link open the registration and
 * password-reset screens. Location started here is stopped in onDestroy.
 */
package com.ixvera.parkouruser.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import com.ixvera.parkouruser.bean.login_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.LocationUtil;
import com.ixvera.parkouruser.utils.MyProgressDialog;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mIvBack;
    private TextView mTvTitlebarRight;
    private EditText mPhoneNum;
    private TextView mTvWangjimima;
    private TextView mTvLog;
    /**
     * Device id from getUuid, recomputed on every Login call and sent with the credentials.
     */
    private String uuid;
    private Dialog mLoadingDialog;

    /**
     * Created anew for each login attempt; every response path, including the null-body and
     * failure cases, closes it.
     */
    private MyProgressDialog progressDialog;

    private EditText mPwd;
    /**
     * Request code shared by startLocation and onRequestPermissionsResult so the location result
     * can be told apart from other requests.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Location is requested before the views exist; on API 23+ without permission this only
        // asks, and the grant result starts location later.
        startLocation();
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("登录");
        mTvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvTitlebarRight.setVisibility(View.VISIBLE);
        mTvTitlebarRight.setOnClickListener(this);
        mTvTitlebarRight.setText("注册");

        mPhoneNum = (EditText) findViewById(R.id.phone_num);
        mPwd = (EditText) findViewById(R.id.pwd);


        mTvWangjimima = (TextView) findViewById(R.id.tv_wangjimima);
        mTvWangjimima.setOnClickListener(this);
        mTvLog = (TextView) findViewById(R.id.tv_log);
        mTvLog.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // INVISIBLE hides the back arrow but keeps its layout space, so the title stays where the
        // layout puts it.
        mIvBack.setVisibility(View.INVISIBLE);

    }

    /**
     * Below API 23 permissions are granted at install, so location starts at once; from 23 on it
     * starts now only if coarse location is already granted, otherwise onRequestPermissionsResult
     * decides.
     */
    private void startLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_PERMISSION);
            } else {
                LocationUtil.getInstance().startLocation();
            }
        } else {
            LocationUtil.getInstance().startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the location request code is handled here; the phone-state request from gotoMain
        // uses code 1, falls to default, and so Login runs only on a later tap after the grant.
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // An empty result array means the request was interrupted, so the length check
                // must come before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationUtil.getInstance().startLocation();
                } else {
                    ToastUtils.showToast("您拒绝了定位的权限，请到设置中修改");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_log:
                gotoMain();

                break;
            case R.id.tv_titlebar_right:

                startActivity(new Intent(Login_Activity.this, Registered_Activity.class));

                break;


            case R.id.tv_wangjimima:
                startActivity(new Intent(Login_Activity.this, Forget_Activity.class));
                break;
        }
    }

    //获取手机唯一标识符 uuid
    public String getUuid() {
        // getDeviceId and getSimSerialNumber need READ_PHONE_STATE, which is why gotoMain checks
        // that permission before Login calls this.
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with an empty string turns a null result into the text null, so the
        // hashCode calls below never meet a null reference.
        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the high 64 bits; the low 64 bits put the device-id hash in
        // the top half and OR in the SIM-serial hash, so hashes 1 and 2 give low bits
        // 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    /**
     * On API 23+ Login runs only when phone-state permission is already granted; otherwise this
     * asks for it and returns without logging in.
     */
    private void gotoMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                Login();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        } else {
            Login();
        }
    }

    private void Login() {

        // Read before the fields are validated, so the telephony calls run even when the form is
        // empty.
        uuid = getUuid();
        String phone = mPhoneNum.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty, and only the
        // first empty field gets the inline error and focus.
        if (phone.equals("")) {
            mPhoneNum.setError("请输入手机号");
            mPhoneNum.requestFocus();
        } else if (pwd.equals("")) {
            mPwd.setError("请输入密码");
            mPwd.requestFocus();
        } else {
            if (uuid == null) {
                ToastUtils.showToast("获取手机信息失败！");
            } else {
                progressDialog = new MyProgressDialog(this, "登录中...");
                progressDialog.showProgrees();
                // Retrofit delivers these callbacks on the main thread, so the dialog and views
                // can be touched directly.
                ApiUtils.service().getlogin_Bean(phone, pwd, uuid).enqueue(new Callback<login_Bean>() {
                    @Override
                    public void onResponse(Call<login_Bean> call, Response<login_Bean> response) {
                        // A null body, for example from an HTTP error status, just closes the
                        // dialog and shows nothing.
                        if (response.body() == null) {
                            progressDialog.closeProgrees();
                            return;
                        }
                        Log.d("onResponse: ", "" + response.body().getCode());
                        progressDialog.closeProgrees();
                        Log.d("onResponse: ", "" + response.body().getData());
                        if (response.body().getCode() == 200) {
                            // Stored as text under keys that MainActivity, Medal_Activity and
                            // ModifyPhone_Activity read back.
                            String uid = response.body().getData().getUid() + "";
                            SUtils.setString(Login_Activity.this, "uid", uid);
                            SUtils.setString(Login_Activity.this, "logo", response.body().getData().getLogo());
                            SUtils.setString(Login_Activity.this, "nickname", response.body().getData().getNickname());
                            startActivity(new Intent(Login_Activity.this, MainActivity.class));
                            // Finishing removes the login screen so it is not left beneath
                            // MainActivity.
                            finish();
                        } else {
                            ToastUtils.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<login_Bean> call, Throwable t) {
                        // Network failures only close the dialog; no message is shown.
                        progressDialog.closeProgrees();
                    }
                });

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startLocation in onCreate.
        LocationUtil.getInstance().stopLocation();
    }
}
