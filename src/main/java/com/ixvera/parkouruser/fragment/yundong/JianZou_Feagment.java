package com.ixvera.parkouruser.fragment.yundong;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvera.parkouruser.AppContext;
import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.Advert_Activity;
import com.ixvera.parkouruser.activity.YunDong_Activity;
import com.ixvera.parkouruser.activity.RuningJurisdictionSettingActivity;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.bean.advert_Bean;
import com.ixvera.parkouruser.dialog.MyDialog;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.GpsUtil;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Walking screen. It shows total distance and a clickable banner title, and the go button starts
 * the map screen once permissions, GPS and the background-protection prompt are handled.
 */
public class JianZou_Feagment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ImageView mImgGo;
    private WebView mWed;
    private String uid;
    private TextView mgongli;
    private TextView marqueeView;
    private boolean isok =false;
    private MyDialog gpsDialog;
    private String join;

    @Override
    public void onStart() {
        super.onStart();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.jianzou_fragment, null);
        return view;
    }

    @Override
    public void initData() {
        // The current value of uid is passed as the default, so a missing stored value leaves uid
        // unchanged.
        uid = SUtils.getString(mActivity, "uid", uid);
        mImgGo = view.findViewById(R.id.img_go);
        mgongli = view.findViewById(R.id.tv_gongli);
        mImgGo.setOnClickListener(this);
        marqueeView = view.findViewById(R.id.marqueeView);
        marqueeView.setOnClickListener(this);

        initView();
        super.initData();
    }

    public void initView() {
        // The distance text is replaced each time this response arrives. The failure callbacks
        // leave the views as they were.
        ApiUtils.service().getall_length(uid).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                mgongli.setText(response.body().getData());
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
        ApiUtils.service().geadvert_Bean(uid).enqueue(new Callback<advert_Bean>() {
            @Override
            public void onResponse(Call<advert_Bean> call, Response<advert_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                // The title and join value change only on code 200. Otherwise the last values
                // stay, and join may still be unset when the banner is tapped.
                if (response.body().getCode() == 200){
                    marqueeView.setText(response.body().getData().getTitle());
                    join = response.body().getData().getJoin();

                }
            }

            @Override
            public void onFailure(Call<advert_Bean> call, Throwable t) {

            }
        });

    }

    /**
     * Runtime checks apply only above API 22, because on earlier versions permissions are granted
     * at install time. Both storage and fine location must be granted, or both are requested
     * together with request code 2.
     */
    private void gotoYunDong() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (GpsUtil.isOPen(getActivity())) {
                    // While the flag is true, the protection prompt is shown instead of opening
                    // the map directly. The prompt's buttons decide what happens next.
                    if (AppContext.preferenceProvider.getnoun()){
                        showProtectionDialog();
                        return;
                    }
                    Intent intent = new Intent(mActivity, YunDong_Activity.class).putExtra("type", "1");
                    startActivity(intent);
                } else {
                    // When GPS is off, openGPS either opens the map or asks the user to enable
                    // location.
                    openGPS(getActivity());
                }
            } else {
                // Nothing continues here after the request; the user has to tap go again once
                // permissions are granted.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else {
            if (GpsUtil.isOPen(getActivity())) {
                if (AppContext.preferenceProvider.getnoun()){
                    showProtectionDialog();
                    return;
                }
                Intent intent = new Intent(mActivity, YunDong_Activity.class).putExtra("type", "1");
                startActivity(intent);
            } else {
                openGPS(getActivity());
            }
        }
    }

    /**
     * 定制弹出框
     */
    public void showProtectionDialog() {
        // The checkbox state starts unchecked each time the prompt opens.
        isok = false;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_backlogin, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The dialog is 4/5 of the screen width, with wrap-content height. It cannot be
        // cancelled, so only the two buttons close it.
        final MyDialog protectionDialog = new MyDialog(getActivity(), dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        protectionDialog.setCancelable(false);
        protectionDialog.show();

        TextView buttonok = contentView.findViewById(R.id.buttonok);
        TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);


        RelativeLayout rl_talking = contentView.findViewById(R.id.rl_talking);
        rl_talking.setVisibility(View.VISIBLE);
        final ImageView iv_ok = contentView.findViewById(R.id.iv_ok);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("为保证运动状态记录的准确性，强烈建议添加酷跑吧到后台保护名单中。");
        buttonok.setText("去设置");
        buttoncancle.setText("不设置");
        rl_talking.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checking the box stores false, which stops this prompt from appearing on later
                // go taps. Unchecking it stores true again.
                if (isok) {
                    isok = false;
                    iv_ok.setBackgroundResource(R.mipmap.icon_checkno);
                    AppContext.preferenceProvider.setnoun(true);
                } else {
                    isok = true;
                    iv_ok.setBackgroundResource(R.mipmap.icon_checkyes);
                    AppContext.preferenceProvider.setnoun(false);
                }
            }
        });
        rl_btok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Go to settings opens the setting screen and does not open the map.
                Intent intent = new Intent(getActivity(), RuningJurisdictionSettingActivity.class);
                startActivity(intent);
                protectionDialog.dismiss();
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skip opens the map once; the stored flag changes only through the checkbox.
                Intent intent = new Intent(mActivity, YunDong_Activity.class).putExtra("type", "1");
                startActivity(intent);
                protectionDialog.dismiss();
            }
        });
    }

    public void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        // This sends a broadcast to the system settings widget provider, which some platform
        // versions accept as a way to toggle GPS. Others ignore it.
        GPSIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        // GPS is checked again right after the broadcast. If it is now on, the map opens only when
        // the protection prompt is turned off. When the prompt is still on, nothing opens.
        if (GpsUtil.isOPen(context)) {
            if (!AppContext.preferenceProvider.getnoun()){
                Intent intent = new Intent(mActivity, YunDong_Activity.class).putExtra("type", "1");
                startActivity(intent);
            }
        } else {
            // If the broadcast did not turn GPS on, the user is asked to enable it by hand.
            showGpsDialog();
        }

    }

    /**
     * 定制弹出框
     */
    public void showGpsDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_backlogin, null);
        //得到手机的宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // This dialog is stored in the field so that the button listeners can dismiss it.
        gpsDialog = new MyDialog(getActivity(), dm.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        gpsDialog.setCancelable(false);
        gpsDialog.show();

        TextView buttonok = contentView.findViewById(R.id.buttonok);
        TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);

        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("请打开GPS，选择高精度定位!");
        buttonok.setText("确定");
        buttoncancle.setText("取消");
        rl_btok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The result of request code 0 is not used in this class. The user has to tap go
                // again after returning.
                startActivityForResult(intent, 0);
                gpsDialog.dismiss();
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.marqueeView:
                // join may be null if the banner request has not yet returned code 200.
                startActivity(new Intent(mActivity, Advert_Activity.class).putExtra("join",join));
                break;
            case R.id.img_go:
                gotoYunDong();
                break;
        }
    }

}
