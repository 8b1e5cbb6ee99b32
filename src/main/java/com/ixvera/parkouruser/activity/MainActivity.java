/*
 * Hosts four tab fragments in one container and switches between them by showing one and hiding
 * the rest, rather than replacing them. The fragments sit in a SparseArray keyed by tab constants,
 * and each key's string form is the fragment tag, which lets a recreated activity reuse the
 * fragments the FragmentManager restored. Radio-button clicks route to toggleFragment, an EventBus
 * message can close the screen, and location starts on create and stops on destroy. The back key
 * sends the task to the background instead of finishing.
 */
package com.ixvera.parkouruser.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.fragment.Home_Feagment;
import com.ixvera.parkouruser.fragment.JianCha_Fragment;
import com.ixvera.parkouruser.fragment.WoDe_Feagment;
import com.ixvera.parkouruser.fragment.YunDong_Feagment;
import com.ixvera.parkouruser.utils.LocationUtil;
import com.ixvera.parkouruser.utils.MessageEvent;
import com.ixvera.parkouruser.utils.SUtils;
import com.ixvera.parkouruser.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private RadioGroup mRgMain;

    private Home_Feagment home_feagment;
    private YunDong_Feagment yunDong_feagment;
    private JianCha_Fragment jianCha_fragment;
    private WoDe_Feagment woDe_feagment;
    private FragmentManager mFragmentManager;
    /**
     * Key of the visible fragment; toggleFragment compares against it to skip a redundant
     * transaction.
     */
    private int mCurFragmentKey;
    /**
     * Tab keys 0 to 3 are both SparseArray keys and, as strings, fragment tags, so they must stay
     * in step with the tags already held by the FragmentManager.
     */
    private static final int HOME = 0;
    private static final int YUNDONG = 1;
    private static final int JIANCHA = 2;
    private static final int WODE = 3;
    /**
     * 存放所有的fragment
     */
    private SparseArray<BaseFragment> map;
    private String uid;
    private RadioButton mRbHome;
    private RadioButton mRbYundong;
    private RadioButton mRbWode;
    private RadioButton mRbJianCha;
    /**
     * Same value as in Login_Activity; it only has to be unique among this activity's own
     * requests.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reads the uid stored at login; the current field value, still null here, is passed as
        // the default.
        uid = SUtils.getString(this, "uid", uid);
        // Pairs with unregister in onDestroy, so onMoonEvent receives events for the whole life of
        // the activity.
        EventBus.getDefault().register(this);
        startLocation();
        initView();


    }

    private void initView() {
        mRbHome = (RadioButton) findViewById(R.id.rb_home);
        mRbHome.setOnClickListener(this );
        mRbYundong = (RadioButton) findViewById(R.id.rb_yundong);
        mRbYundong.setOnClickListener(this );
        mRbWode = (RadioButton) findViewById(R.id.rb_wode);
        mRbWode.setOnClickListener(this );
        mRbJianCha = (RadioButton) findViewById(R.id.rb_jiancha);
        mRbJianCha.setOnClickListener(this );




        // SparseArray keeps its keys sorted, so index i walks HOME, YUNDONG, JIANCHA, WODE in that
        // order.
        map = new SparseArray<BaseFragment>();
        home_feagment = new Home_Feagment();
        yunDong_feagment = new YunDong_Feagment();
        jianCha_fragment = new JianCha_Fragment();
        woDe_feagment = new WoDe_Feagment();


        //将所有fragment对象存放在map里面
        map.put(HOME, home_feagment);
        map.put(YUNDONG, yunDong_feagment);
        map.put(JIANCHA, jianCha_fragment);
        map.put(WODE, woDe_feagment);

        //默认显示运动tab
        mCurFragmentKey = YUNDONG;


        mFragmentManager = getSupportFragmentManager();
        //开始一个事务
        FragmentTransaction ft = mFragmentManager.beginTransaction();


        //往fragment里面添加对象，然后通过show与hide的方式控制显示
        for (int i = 0; i < map.size(); i++) {
            // A recreated activity gets its fragments back, shown or hidden as they were: use those.
            Fragment f = mFragmentManager.findFragmentByTag(String.valueOf(map.keyAt(i)));
            // Example: recreated while the JIANCHA tab was open, tag 2 is found unhidden, so
            // mCurFragmentKey becomes 2 instead of YUNDONG, and the fresh instance in the map is
            // swapped for the restored one.
            if (f != null) {
                map.put(map.keyAt(i), (BaseFragment) f);
                if (!f.isHidden()) {
                    mCurFragmentKey = map.keyAt(i);
                }
                continue;
            }
            // No restored fragment under this tag: add the fresh instance with its key as tag,
            // shown only if it is the current tab.
            f = map.valueAt(i);
            ft.add(R.id.replaced, f, String.valueOf(map.keyAt(i)));
            if (mCurFragmentKey == map.keyAt(i)) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        // commit is scheduled rather than immediate, and later transactions from toggleFragment
        // queue after it.
        ft.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        //返回键只把应用退到后台
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // With false this moves the task back only when this activity is the task's root;
            // returning true marks the key as handled, so the activity is not finished.
            moveTaskToBack(false);
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }
    /**
     * Same permission gate as in Login_Activity: start now when already allowed or below API 23,
     * otherwise wait for onRequestPermissionsResult.
     */
    private void startLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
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
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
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

    /**
     * Example: on YUNDONG, tapping the JIANCHA button sets the key to 2, then one transaction
     * shows fragment 2 and hides 0, 1 and 3; tapping JIANCHA again does nothing.
     */
    private void toggleFragment(int key) {
        if (mCurFragmentKey != key) {

            mCurFragmentKey = key;
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < map.size(); i++) {
                Fragment f = map.valueAt(i);

                if (mCurFragmentKey == map.keyAt(i)) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
            ft.commit();

        }
    }

    /**
     * Runs on the main thread; the message text tuichu finishes this activity, and any other text
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent message) {
        switch (message.getMessage()) {
            case "tuichu":
                finish();
                break;
        }

    }
    @Override
    public void onClick(View v) {
         switch (v.getId ()){
             case R.id.rb_home:
                 toggleFragment(HOME);
                 break;
             case R.id.rb_yundong:
                 toggleFragment(YUNDONG);
                 break;
             case R.id.rb_jiancha:
                 toggleFragment(JIANCHA);
                 break;
             case R.id.rb_wode:
                 toggleFragment(WODE);
                 break;
         }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases location and the EventBus registration made in onCreate.
        LocationUtil.getInstance().stopLocation();
        EventBus.getDefault().unregister(this);
    }
}
