/*
 * Shows the settings screen. It sets this activity as the click handler for each row, fills the
 * cache label from GlideCatchUtil's cache size, and asks the server for the current version text.
 * onClick routes each tap by view id: to another screen, to the cache-clearing flow, or to logout.
 * Clearing reuses the one loading dialog held in mDialog, and a TimeOutCountDown callback closes
 * it and reads the cache size again. Logout wipes the values stored through SUtils, posts a
 * MessageEvent to EventBus, then opens the login screen and closes this one.
 */
package com.ixvera.parkouruser.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.DialogUitl;
import com.ixvera.parkouruser.utils.GlideCatchUtil;
import com.ixvera.parkouruser.utils.MessageEvent;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.TimeOutCountDown;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Setting_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private RelativeLayout mBtnResetPwd;
    private RelativeLayout mBtnBangdingshouji;
    private RelativeLayout mBtnGuanyu;
    private TextView mVersion;
    private RelativeLayout mBtnCheckUpdate;
    private TextView mCache;
    private RelativeLayout mBtnClearCache;
    /**
     * Built on the first cache clear and kept, so later clears show the same dialog instead of
     * building a new one each time.
     */
    private Dialog mDialog;
    private TextView mTvTuiChu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("设置");
        mBtnResetPwd = (RelativeLayout) findViewById(R.id.btn_reset_pwd);
        mBtnResetPwd.setOnClickListener(this);
        mBtnBangdingshouji = (RelativeLayout) findViewById(R.id.btn_bangdingshouji);
        mBtnBangdingshouji.setOnClickListener(this);
        mBtnGuanyu = (RelativeLayout) findViewById(R.id.btn_guanyu);
        mBtnGuanyu.setOnClickListener(this);
        mVersion = (TextView) findViewById(R.id.version);
        mBtnCheckUpdate = (RelativeLayout) findViewById(R.id.btn_check_update);
        mBtnCheckUpdate.setOnClickListener(this);
        mCache = (TextView) findViewById(R.id.cache);
        mBtnClearCache = (RelativeLayout) findViewById(R.id.btn_clear_cache);
        mBtnClearCache.setOnClickListener(this);
        mTvTuiChu = (TextView) findViewById(R.id.tv_xiayibu);
        mTvTuiChu.setOnClickListener(this);
        // The cache size is read once here; the label changes again only when clearCache's
        // countdown callback runs.
        mCache.setText(getCacheSize());

        current_version();

    }

    private void current_version() {
        ApiUtils.service().getcurrent_version().enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // The label is set only when the body's own code is 200. For example, data "1.2"
                // gives "(" + the cur_version string + "1.2)".
                if (response.body().getCode()==200){
                    mVersion.setText("(" + getString(R.string.cur_version)
                            + response.body().getData()+")");
                }
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the installed versionName; returns null if the package lookup throws.
     */
    public static String getAppVersionName(Context context) {

        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

        } catch (Exception e) {
        }
        return versionName;

    }


    // 获取缓存大小
    private String getCacheSize() {
        String cache = GlideCatchUtil.getInstance().getCacheSize();
        // The formatted size is compared as text, ignoring case. Only this exact zero form is
        // swapped for the no_cache string, so any other size, such as 0.5KB, is shown as it is.
        if ("0.0Byte".equalsIgnoreCase(cache)) {
            cache = getString(R.string.no_cache);
        }
        return cache;
    }

    // 清除缓存
    private void clearCache() {
        if (mDialog == null) {
            mDialog = DialogUitl.loadingDialog(this, getString(R.string.clear_ing));
        }
        // The dialog is shown before the clear call, so it is visible while clearImageAllCache
        // runs.
        mDialog.show();
        GlideCatchUtil.getInstance().clearImageAllCache();
        // The label is refreshed in the countdown callback, not right after clearImageAllCache, so
        // the size is read only after the 2000 passed here has run out. The dialog is dismissed in
        // the same callback.
        new TimeOutCountDown(2000, new TimeOutCountDown.Callback() {
            @Override
            public void callback() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mCache.setText(getCacheSize());
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xiayibu://退出
                // Stored values are cleared before the login screen starts, so it finds no old
                // session. The "tuichu" event lets other EventBus subscribers react to the logout.
                SUtils.clear(this);
                EventBus.getDefault().post(new MessageEvent("tuichu"));
                startActivity(new Intent(this,Login_Activity.class));
                // finish removes the settings screen, so pressing back from login does not return
                // to it.
                finish();
                break;

            case R.id.btn_reset_pwd://修改密码
              startActivity(new Intent(Setting_Activity.this, ChangePwd_Activity.class));
                break;
            case R.id.btn_bangdingshouji://绑定手机
                startActivity(new Intent(Setting_Activity.this, Bindingphone_Activity.class));
                break;
            case R.id.btn_guanyu://关于我们
                startActivity(new Intent(Setting_Activity.this, About_Activity.class));
                break;
            case R.id.btn_clear_cache://清除缓存
                clearCache();
                break;
        }
    }

}
