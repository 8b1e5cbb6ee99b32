/*
 * Shows the running tab. It fetches the user's total distance and an advert headline into two text
 * views, and opens the advert screen when the headline is tapped. The go button starts the run
 * screen only after storage and fine-location permissions are granted and GPS is on. initView
 * sends both requests and is called from initData, onStart and onResume, so the values are fetched
 * again each time the fragment comes back. The advert response stores join for the later headline
 * tap. getnoun decides whether a background-protection prompt comes between the checks and the
 * run, and the checkbox in that prompt writes setnoun.
 */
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PaoBu_Feagment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView mImgGo;
    private String uid;
    private TextView mgongli;
    private MyDialog gpsDialog;
    /**
     * Tracks the protection prompt's checkbox: it is reset to false whenever the prompt opens and
     * flipped by each tap on rl_talking.
     */
    private boolean isok;
    private TextView marqueeView;
    /**
     * Set only by an advert response whose code is 200; until then it is null, and a headline tap
     * passes a null join extra to Advert_Activity.
     */
    private String join;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.paobu_fragment, null);
        return view;
    }

    @Override
    public void initData() {

        // The default is the field itself, so a missing key yields null on the first call; the
        // same uid is sent with both requests in initView.
        uid = SUtils.getString(mActivity, "uid", uid);
        mImgGo = view.findViewById(R.id.img_go);
        marqueeView = view.findViewById(R.id.marqueeView);
        marqueeView.setOnClickListener(this);
        mgongli = view.findViewById(R.id.tv_gongli);

        mImgGo.setOnClickListener(this);
        initView();
        super.initData();
    }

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

    /**
     * Both calls are asynchronous and independent, and each callback writes only its own view, so
     * either may finish first. A failure leaves the text that was already shown.
     */
    public void initView(){
        ApiUtils.service().getall_length(uid).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                // body() is null on a non-2xx response, which leaves the text as it was; no code
                // check is made here, unlike the advert call.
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
                // Any other code is ignored, so the headline and join keep their previous values.
                if (response.body().getCode()==200){
                    marqueeView.setText(response.body().getData().getTitle());
                    join = response.body().getData().getJoin();
                }
            }

            @Override
            public void onFailure(Call<advert_Bean> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.marqueeView:
                startActivity(new Intent(mActivity, Advert_Activity.class).putExtra("join",join));
                break;
            case R.id.img_go:
                gotoYunDong();
                break;
        }
    }

    private void gotoYunDong() {
        // Runtime permissions exist only from API 23; older versions grant them at install, so the
        // else branch goes straight to the GPS check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The same three-way choice appears again in the pre-M branch and in openGPS: GPS
                // off goes to openGPS, getnoun true shows the protection prompt, and otherwise the
                // run starts.
                if (GpsUtil.isOPen(getActivity())) {
                    if (AppContext.preferenceProvider.getnoun()) {
                        showProtectionDialog();
                    } else {
                        Intent intent = new Intent(mActivity, YunDong_Activity.class);
                        // type "0" is the run; the prompt's cancel button starts it with "0"
                        // too.
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                } else {
                    openGPS(getActivity());
                }
            } else {
                // If either permission is missing, both are requested together under request code
                // 2, and nothing else happens on this tap.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        } else {
            if (GpsUtil.isOPen(getActivity())) {
                if (AppContext.preferenceProvider.getnoun()) {
                    showProtectionDialog();
                } else {
                    Intent intent = new Intent(mActivity, YunDong_Activity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
            } else {
                openGPS(getActivity());
            }
        }
    }

    /**
     * Fires a broadcast PendingIntent aimed at the settings app's widget provider, then checks GPS
     * again. If GPS is now on, the same choice as in gotoYunDong follows; otherwise the user is
     * asked to turn it on by hand.
     */
    public void openGPS(Context context) {
        Intent GPSIntent = new Intent();
        GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
        GPSIntent.setData(Uri.parse("custom:3"));
        try {
            // A CanceledException is only printed, so the flow still reaches the GPS re-check
            // below.
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        if (GpsUtil.isOPen(context)) {
            if (AppContext.preferenceProvider.getnoun()) {
                showProtectionDialog();
            } else {
                Intent intent = new Intent(mActivity, YunDong_Activity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        } else {
            showGpsDialog();
        }
    }

    public void showGpsDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_backlogin, null);
        // The dialog width is four fifths of the screen width in pixels, using integer division: a
        // 1080 px screen gives 864 px. The protection prompt uses the same rule.
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        gpsDialog = new MyDialog(getActivity(), width, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        gpsDialog.setCancelable(false);//设置点击屏幕Dialog不消失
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
                // Opens the system location settings with request code 0; this dialog does not
                // start the run itself.
                startActivityForResult(intent, 0);
                gpsDialog.dismiss();
            }
        });

        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the prompt; GPS stays off and no run starts.
                gpsDialog.dismiss();

            }
        });
    }

    public void showProtectionDialog() {
        // isok starts false for each new prompt, so the first tap on rl_talking ticks the box.
        isok=false;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_backlogin, null);
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        MyDialog protectionDialog = new MyDialog(getActivity(), width, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);

        protectionDialog.setCancelable(false);//设置点击屏幕Dialog不消失
        protectionDialog.show();
        TextView buttonok = contentView.findViewById(R.id.buttonok);
        TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);
        RelativeLayout rl_talking = contentView.findViewById(R.id.rl_talking);
        // The checkbox row is made visible only in this prompt; the GPS dialog leaves it as the
        // shared layout sets it.
        rl_talking.setVisibility(View.VISIBLE);
        ImageView iv_ok = contentView.findViewById(R.id.iv_ok);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("为保证运动状态记录的准确性，强烈建议添加酷跑吧到后台保护名单中。");

        buttonok.setText("去设置");
        buttoncancle.setText("不设置");
        rl_talking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking stores setnoun(false), so later taps on go skip this prompt; unticking
                // stores true again. The value is written at once, before either button is
                // pressed.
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
                // Going to the settings screen closes the prompt without starting the run.
                Intent intent = new Intent(getActivity(), RuningJurisdictionSettingActivity.class);
                startActivity(intent);
                protectionDialog.dismiss();
            }
        });

        // Declining the setup still starts the run, with type "0".
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, YunDong_Activity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                protectionDialog.dismiss();
            }
        });

    }

}
