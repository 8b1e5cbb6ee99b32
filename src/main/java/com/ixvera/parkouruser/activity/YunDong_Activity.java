/*
 * Runs a timed outdoor workout screen that tracks elapsed time, distance, pace and an estimated
 * calorie figure, then hands the results to Route_Activity. Two loops drive it. A background Timer
 * ticks every second, checks that GPS is on and location permission is granted, and posts message
 * 1111 so the main-thread handler advances the clock. The Runnable r repeats every three seconds
 * on mHandler: it reads the latest coordinates from AppConfig, stores them as LitePal Position
 * rows, adds the leg from the previous row to contendistance, and posts 1414 to refresh the
 * distance, pace and progress views. The isshowpop flag keeps the timer from queuing a new GPS or
 * permission dialog while one is open. Stored positions are deleted on exit and in onDestroy,
 * which also cancels the timers and stops location.
 */
package com.ixvera.parkouruser.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.ixvera.parkouruser.AppConfig;
import com.ixvera.parkouruser.AppContext;
import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.db.Position;
import com.ixvera.parkouruser.dialog.MyDialog;
import com.ixvera.parkouruser.utils.GpsUtil;
import com.ixvera.parkouruser.utils.LocationUtil;
import com.ixvera.parkouruser.utils.LocationUtils;
import com.ixvera.parkouruser.utils.StringUtil;
import com.ixvera.parkouruser.utils.ToastUtils;
import com.ixvera.parkouruser.view.CircleProgressView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own click listener, as the map's LocationSource and as the AMap location callback;
 * the map side only forwards fixes to mListener, while distance comes from r.
 */
public class YunDong_Activity extends AppCompatActivity implements View.OnClickListener, LocationSource, AMapLocationListener {
    private static int stepSensorType = -1;
    private AlarmManager am;
    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvTitlebarRight;
    private TextView mTvSporttime;
    private TextView mTvLevelspeed;
    private ImageView mIvStart;
    private long exitTime = 0;
    private int timeUsedInsec;// 开始运动到目前为止已经花去的时间,单位为秒
    private String timeUsed; // 开始运动到目前为止已经花去的时间,格式为hh:mm:ss
    private TextView tvjintu;
    /**
     * Shows distance as an animated progress out of 100; handler case 1414 feeds it the rounded
     * distance.
     */
    private CircleProgressView circleProgressBar;
    private long runtime = 0;
    /**
     * Only read in onKeyDown; while true, Back is swallowed without showing the exit dialog.
     */
    private boolean islock = false;
    /**
     * True while no GPS or permission dialog is open; each dialog clears it on show and either
     * button sets it back, so the one-second timer does not stack dialogs.
     */
    private boolean isshowpop = true;
    private boolean isuser = false;
    private MyDialog exitDialog;
    private MyDialog finishDialog;
    /**
     * Cancelled in startTimer when GPS is off and in onDestroy, each time only if non-null.
     */
    private Timer cheatTimer = null;
    private int[] colors = {Color.parseColor("#27B197"), Color.parseColor("#00A6D5")};
    private boolean isFirstLatLng = true;
    /**
     * Drives the one-second clock and GPS check; cancelled in onDestroy.
     */
    private Timer clockTimer;

    /**
     * Map callback handed in by activate; onLocationChanged forwards successful fixes to it.
     */
    private LocationSource.OnLocationChangedListener mListener;
    //声明AMapLocationClient对象s
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    private ConnectivityManager connectivityManager;
    /**
     * Accumulated distance in kilometres: r adds each leg from LocationUtils.getDistance divided
     * by 1000, and onClick requires at least 0.05 before saving, matching its 50-metre message.
     */
    private double contendistance;
    /**
     * Snapshot of all stored Position rows, reloaded by r on each run before the new point is
     * saved, so its last element is the previous point.
     */
    private List<Position> list;
    /**
     * Start coordinates read once in onCreate; saved as the first Position only when both are
     * positive.
     */
    private double starlat;
    private double starlng;
    private AMapLocation lastLocation;
    /**
     * Starting-point row created in onCreate; when saved, r measures its first leg from it.
     */
    private Position position;
    /**
     * Workout kind from the intent: "0" shows a running title, "1" brisk walking; it is passed on
     * to Route_Activity.
     */
    private String type;

    /**
     * Main-thread handler for messages posted from the Timer thread and from r: 8811 opens the GPS
     * dialog, 9911 the permission dialog, 1111 advances the clock and 1414 refreshes distance,
     * pace and progress.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8811:
                    showGpsDialog();
                    break;
                case 1111:
                    addTimeUsed();
                    mTvSporttime.setText(getHour() + ":" + getMin() + ":" + getSec());
                    break;
                case 1414:
                    // Truncates rather than rounds to two decimals: 1.2378 km gives 123.0
                    // hundredths and shows 1.23.
                    double hundredths = Math.floor(contendistance * 100);
                    tvjintu.setText(hundredths / 100 + "");
                    // Pace text uses ' after minutes and " after seconds; the default "0.00" shows
                    // as 0'00".
                    mTvLevelspeed.setText(speed == null ? "0'00" : speed.replace(".", "'") + "\"");
                    // DecimalFormat rounds in half-even mode, so 3.6 km gives progress 4 and 2.5
                    // gives 2.
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    int i = Integer.parseInt(decimalFormat.format(contendistance));
                    circleProgressBar.startAnimProgress(i, 100);
                    // Each progress value the view reports is written into the same distance text
                    // view, replacing the two-decimal text set above.
                    circleProgressBar.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
                        @Override
                        public void valueUpdate(int progress) {
                            tvjintu.setText(String.valueOf(progress));
                        }
                    });

                    break;
                case 9911:
                    showPermissionDialog();
                    break;
            }

        }
    };
    private PowerManager.WakeLock wl = null;
    private LatLng oldLatLng = null;
    /**
     * Estimated calories, recomputed by r each time a leg is added and passed to Route_Activity.
     */
    private double calories = 0;

    /**
     * Called once per 1111 message, so one call equals one elapsed second; timeUsed keeps the same
     * hh:mm:ss text the handler shows.
     */
    public void addTimeUsed() {
        timeUsedInsec++;
        timeUsed = getHour() + ":" + getMin() + ":" + getSec();
    }

    /**
     * Zero-pads to two digits: for 3725 seconds getHour gives 01, getMin 02 and getSec 05. Hours
     * of 100 or more show three digits.
     */
    public CharSequence getHour() {
        int hour = timeUsedInsec / (60 * 60);
        return hour < 10 ? "0" + hour
                : String.valueOf(hour);
    }

    public CharSequence getMin() {
        // Minutes within the hour: 3725 / 60 is 62, and 62 % 60 is 2.
        int minute = timeUsedInsec / 60 % 60;
        return minute < 10 ? "0" + minute
                : String.valueOf(minute);
    }

    public CharSequence getSec() {
        int second = timeUsedInsec % 60;
        return second < 10 ? "0" + second
                : String.valueOf(second);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setisnoun(true) is undone in onDestroy. The start point comes from AppConfig after
        // LocationUtil is asked to start, and r first runs three seconds later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yundong);
        AppContext.preferenceProvider.setisnoun(true);
        LocationUtil.getInstance().startLocation();
        starlat = AppConfig.getInstance().getLat();
        starlng = AppConfig.getInstance().getLng();
        // Opens or creates the LitePal database before Position rows are saved.
        LitePal.getDatabase();
        position = new Position();
        // Both coordinates must be positive, so a zero or negative start point is not stored, and
        // then r adds no distance on its first run if the table is otherwise empty.
        if (starlat > 0 & starlng > 0) {
            position.setLatitude(starlat);
            position.setLongitude(starlng);
            if (position.save()) {
            } else {
                ToastUtils.showToast("获取定位失败！请开启GOS定位");
            }
        }

        // r reschedules itself, so this single post starts the repeating three-second sampling;
        // onDestroy removes it.
        mHandler.postDelayed(r, 3000);
        initView();
        startTimer();
    }

    private void initView() {
        tvjintu = (TextView) findViewById(R.id.jintu);
        circleProgressBar = (CircleProgressView) findViewById(R.id.circleProgressBar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        // The intent must carry "type": a switch on a null String throws NullPointerException, and
        // any other value leaves the layout's title unchanged.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "0":
                mTitle.setText("跑步");
                break;
            case "1":
                mTitle.setText("健走");
                break;
        }
        mTvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvSporttime = (TextView) findViewById(R.id.tv_sporttime);
        mTvLevelspeed = (TextView) findViewById(R.id.tv_levelspeed);
        mIvStart = (ImageView) findViewById(R.id.iv_start);
        mIvStart.setOnClickListener(this);
        //定位获取
        if (!isLocationEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AppContext.getContextObject(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (isshowpop) {
                        handler.sendEmptyMessage(9911);
                    }
                }
            }
        }

    }

    /**
     * Runs on the Timer's own thread, first after one second and then every second; it never
     * touches views but posts to handler, which runs on the main thread.
     */
    private void startTimer() {
        clockTimer = new Timer();
        clockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // When GPS is off: on M or later without fine-location permission it requests the
                // permission dialog, otherwise the GPS dialog; below M, permissions are granted at
                // install, so only the GPS dialog is used.
                if (!GpsUtil.isOPen(YunDong_Activity.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AppContext.getContextObject(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (isshowpop) {
                                handler.sendEmptyMessage(9911);
                            }
                        } else {
                            if (isshowpop) {
                                handler.sendEmptyMessage(8811);
                                // When the user flag and the cheat preference are both set,
                                // cheatTimer is stopped while GPS is off.
                                if (isuser) {
                                    if (AppContext.preferenceProvider.getcheat()) {
                                        if (cheatTimer != null) {
                                            cheatTimer.cancel();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (isshowpop) {
                            // 弹窗需在主线程创建
                            handler.sendEmptyMessage(8811);
                            if (isuser) {
                                if (AppContext.preferenceProvider.getcheat()) {
                                    if (cheatTimer != null) {
                                        cheatTimer.cancel();
                                    }
                                }
                            }
                        }
                    }

                }
                // Posted on every tick regardless of GPS state, so elapsed time keeps counting
                // while a dialog is shown.
                handler.sendEmptyMessage(1111);
            }
        }, 1000, 1000);


    }

    /**
     * 地图位置变化的监听
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only successful fixes reach the map listener and the satellite-count message 13344; the
        // distance total does not use these fixes, since r reads coordinates from AppConfig.
        lastLocation = aMapLocation;
        Log.d("sunlei", "定位成功" + aMapLocation.getLatitude() + ":" + aMapLocation.getLongitude());
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mListener.onLocationChanged(aMapLocation);
            int satellites = aMapLocation.getSatellites();
            Message msg = new Message();
            msg.obj = satellites;
            msg.what = 13344;
            handler.sendMessage(msg);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is built only on the first activation; later calls just replace the listener.
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //判断是手机网络等
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Without an active network, location uses device sensors only and the user is warned
            // it will be slow; otherwise high-accuracy mode combines sources.
            if (info == null) {
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                Toast.makeText(this, "您没有开启网络,定位较慢，请等待...", Toast.LENGTH_SHORT).show();
            } else {
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }
            //设置定位间隔,单位毫秒
            mLocationOption.setOnceLocation(false);
            mLocationOption.setGpsFirst(true);
            // A fix every three seconds, the same period r samples at; caching is off, so each fix
            // reported is a new one rather than a stored one.
            mLocationOption.setInterval(3000);
            //设置传感器
            mLocationOption.setSensorEnable(true);
            mLocationOption.setLocationCacheEnable(false);//禁止缓存
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(this);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Left empty, so the client keeps running until onDestroy destroys it.
     */
    @Override
    public void deactivate() {

    }

    /**
     * Returns true if either the GPS or network provider is enabled, false only when both are off.
     */
    public static final boolean isLocationEnabled(final Context context) {
        // 获取位置管理服务
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS定位是否开启
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位是否开启
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Called from handler on message 9911. Clearing isshowpop first stops the timer from queuing
     * more dialogs, and either button sets it back. Back and outside taps cannot dismiss the
     * dialog; its width is four fifths of the screen, for example 864 px on a 1080 px screen.
     */
    public void showPermissionDialog() {
        isshowpop = false;
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_backlogin, null);
        final MyDialog permissionDialog = new MyDialog(this,  getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT,contentView,R.style.DialogTheme );
        permissionDialog.setCancelable(false);
        permissionDialog.show();
        final TextView buttonok = contentView.findViewById(R.id.buttonok);
        final TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        final RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        final RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("获取相关权限失败:获取定位权限失败,将导致功能无法正常使用，需要到设置页面手动授权");
        buttonok.setText("确定");
        buttoncancle.setText("取消");
        rl_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system details page, where location permission can be granted
                // by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", AppContext.getContextObject().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                permissionDialog.dismiss();
                isshowpop = true;
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                isshowpop = true;
            }
        });
    }

    /**
     * Same layout and isshowpop handling as showPermissionDialog, triggered by message 8811 when
     * GPS is off.
     */
    public void showGpsDialog() {
        isshowpop = false;
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_backlogin, null);
        final MyDialog gpsDialog = new MyDialog(this, getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        gpsDialog.setCancelable(false);
        gpsDialog.show();
        final TextView buttonok = contentView.findViewById(R.id.buttonok);
        final TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        final RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        final RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("请打开GPS，选择高精度定位!");
        buttonok.setText("确定");
        buttoncancle.setText("取消");
        rl_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到手机打开GSP页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0; the dialog is dismissed once the settings screen is launched.
                startActivityForResult(intent, 0);
                gpsDialog.dismiss();
                isshowpop = true;
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsDialog.dismiss();
                isshowpop = true;
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops r; otherwise it would keep rescheduling itself and saving positions after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        LocationUtil.getInstance().stopLocation();
        AppContext.preferenceProvider.setisnoun(false);
        // Each call passes a column name as the where clause, matching rows where that column is
        // non-zero; both save paths store only non-zero coordinates, so together the calls clear
        // the track.
        DataSupport.deleteAll(Position.class, "Latitude");
        DataSupport.deleteAll(Position.class, "Longitude");
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (cheatTimer != null) {
            cheatTimer.cancel();
        }
        // Cancelling the clock timer ends the one-second ticks that post to handler.
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        if (circleProgressBar != null) {
            circleProgressBar.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown = false;
        // Back is always consumed here, so the activity does not finish directly; leaving goes
        // through the confirm dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!islock) {
                showcancledialog();

            }
            isKeyDown = true;
        } else {
            isKeyDown = super.onKeyDown(keyCode, event);
        }
        return isKeyDown;
    }

    /**
     * Pace text in minutes.seconds form, set by r and shown by case 1414; starts at "0.00".
     */
    private String speed = "0.00";

    /**
     * Confirms finishing. On OK it gathers the shown pace and time text, plus distance and
     * calories formatted by StringUtil.getNoSSWR, and passes them with the type to Route_Activity.
     * It then stops location and finishes this screen.
     */
    private void showdialog() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_backlogin, null);
        finishDialog = new MyDialog(this, getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        finishDialog.setCancelable(false);
        finishDialog.show();
        final TextView buttonok = contentView.findViewById(R.id.buttonok);
        final TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        final RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        final RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("您是否要结束运动，并上传数据？");
        buttonok.setText("确定");
        buttoncancle.setText("取消");
        rl_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peisu = mTvLevelspeed.getText().toString().trim();
                String juli = StringUtil.getNoSSWR("" + contendistance);
                String daka = StringUtil.getNoSSWR("" + calories);
                String shijian = mTvSporttime.getText().toString().trim();
                Intent intent = new Intent(YunDong_Activity.this, Route_Activity.class);
                intent.putExtra("type", type);
                intent.putExtra("juli", juli);
                intent.putExtra("shijian", shijian);
                intent.putExtra("peisu", peisu);
                intent.putExtra("daka", daka);
                YunDong_Activity.this.startActivity(intent);
                LocationUtil.getInstance().stopLocation();
                YunDong_Activity.this.finish();
                finishDialog.dismiss();
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
            }
        });
    }

    /**
     * Confirms leaving without saving: OK deletes the stored positions and finishes, and onDestroy
     * deletes them again.
     */
    private void showcancledialog() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_backlogin, null);
        exitDialog = new MyDialog(this, getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, contentView, R.style.DialogTheme);
        exitDialog.setCancelable(false);
        exitDialog.show();
        final TextView buttonok = contentView.findViewById(R.id.buttonok);
        final TextView buttoncancle = contentView.findViewById(R.id.buttoncancle);
        final RelativeLayout rl_btok = contentView.findViewById(R.id.rl_btok);
        final RelativeLayout rl_btcancle = contentView.findViewById(R.id.rl_btcancle);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        tv_content.setText("您是否要退出当前界面？");
        buttonok.setText("确定");
        buttoncancle.setText("取消");
        rl_btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSupport.deleteAll(Position.class, "Latitude");
                DataSupport.deleteAll(Position.class, "Longitude");
                YunDong_Activity.this.finish();
                exitDialog.dismiss();
            }
        });
        rl_btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showcancledialog();
                break;
            case R.id.iv_start:
                // contendistance is in kilometres, so 0.05 is the 50-metre minimum named in the
                // toast.
                if (contendistance < 0.05) {
                    ToastUtils.showToast("运动距离不够50米无法保存数据");
                } else {
                    showdialog();
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so r runs there.
     */
    Handler mHandler = new Handler();
    /**
     * Sampling step, run on the main thread every three seconds.
     */
    Runnable r = new Runnable() {

        @Override
        public void run() {
            LitePal.getDatabase();
            Position sample = new Position();
            // Asks LocationUtil to keep locating, then reads the latest coordinates held by
            // AppConfig.
            LocationUtil.getInstance().startLocation();
            double lat = AppConfig.getInstance().getLat();
            double lng = AppConfig.getInstance().getLng();
            // Loaded before the new sample is saved, so the last row is the previous point; the
            // rows are only logged here.
            list = DataSupport.findAll(Position.class);
            for (Position position : list) {
                Log.d("run000: ", position + "         ");
            }
            // A zero latitude or longitude counts as no fix: the point is skipped with a toast and
            // no distance is added.
            if (lat != 0 && lng != 0) {
                sample.setLatitude(lat);
                sample.setLongitude(lng);

                if (sample.save()) {
                    // With an empty table the point is saved but no leg is added, and 1414 still
                    // refreshes the views.
                    if (list.size() > 0) {
                        // Leg from the previous stored point to the current one, with longitude
                        // passed before latitude; dividing by 1000 keeps contendistance in the
                        // kilometre unit used by the 0.05 check.
                        double distancetemp = LocationUtils
                                .getDistance(list.get(list.size() - 1).getLongitude(),
                                        list.get(list.size() - 1).getLatitude(), lng,
                                        lat) / 1000;
                        contendistance += distancetemp;
                        // Guards the division below; temp is seconds per kilometre, so 600 seconds
                        // over 1.5 km gives 400.
                        if (contendistance > 0) {
                            double temp = timeUsedInsec / contendistance;
                            // The whole-minute part goes through getNoSSWRWhole, and the seconds
                            // part is round(temp % 60). For 400, the seconds part is 40. The 1414
                            // handler later shows the '.' as ' and appends ".
                            String s = StringUtil.getNoSSWRWhole(temp / 60 + "") + "." + Math.round(temp % 60);
                            speed = StringUtil.isNullOrEmpty(temp + "") ? "0.00" : s;
                        }
                        // This reduces to 60000/3600 × 1800/400 × distance, that is 75 ×
                        // contendistance once time is non-zero, so 2 km gives 150 whatever the
                        // time. With zero distance the inner division gives infinity and calories
                        // become 0.
                        calories =
                                60000 * ((double) timeUsedInsec / 3600)
                                        * (1800 / (400 * (double) timeUsedInsec / contendistance));
                    }
                    handler.sendEmptyMessage(1414);
                } else {
                    ToastUtils.showToast("获取定位失败！请开启GOS定位");
                }
            } else {
                ToastUtils.showToast("获取定位失败！请开启GOS定位");
            }
            // Rescheduled on every path, failures included, until onDestroy removes the callbacks.
            mHandler.postDelayed(this, 3000);
        }
    };
}
