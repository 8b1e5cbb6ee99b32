/*
 * Shows today's date, the live weather for the configured city, the user's step count, and two
 * swipeable tabs that host the running and walking pages. initViews reads the uid and city, then
 * starts an asynchronous AMap live-weather query. Its result comes back through
 * onWeatherLiveSearched, which writes into TextViews that initData looks up. The step count comes
 * from a Retrofit call that is repeated from initData, onStart and onResume. Tapping the step area
 * opens TianShu_Activity.
 */
package com.ixvera.parkouruser.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.ixvera.parkouruser.AppConfig;
import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.activity.TianShu_Activity;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.fragment.yundong.JianZou_Feagment;
import com.ixvera.parkouruser.fragment.yundong.PaoBu_Feagment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ----------------------------------------------------
 * <p>
 * 描    述：运动习惯
 * <p>
 * ----------------------------------------------------
 */

public class YunDong_Feagment extends BaseFragment implements WeatherSearch.OnWeatherSearchListener {
    private TabLayout mTab;
    private ViewPager mLogVp;
    private View view;
    private TextView tvWeather;
    private TextView tvTemperature;
    private TextView tvHumidity;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private String uid;
    private String city;
    /**
     * bushu receives the text returned by day_foot_num. tvtime shows today's month and day.
     */
    private TextView bushu, tvtime;

    /**
     * onStart and onResume both request the step count, so coming back to the screen refreshes it.
     * A single start can therefore send more than one request.
     */
    @Override
    public void onStart() {
        super.onStart();
        day_foot_num();
    }

    @Override
    public void onResume() {
        super.onResume();
        day_foot_num();
    }

    @Override
    public View initViews() {
        // The uid is stored here for day_foot_num, which is later called from initData and the
        // lifecycle methods.
        uid = SUtils.getString(mActivity, "uid", uid);
        view = View.inflate(mActivity, R.layout.yundong_fragment, null);
        // The city is read once and is the only query parameter. A later change in AppConfig is
        // not seen until the view is built again.
        city = AppConfig.getInstance().getCity();
        initView();
        return view;
    }

    private void initView() {
        mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
        mweathersearch = new WeatherSearch(mActivity);
        // The listener is registered before the search starts, so the asynchronous result is
        // delivered to this fragment.
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    @Override
    public void initData() {
        mTab = view.findViewById(R.id.ydtab);
        mLogVp = view.findViewById(R.id.yd_vp);
        tvTemperature = view.findViewById(R.id.tv_Temperature);
        tvWeather = view.findViewById(R.id.tv_Weather);
        bushu = view.findViewById(R.id.tv_bushu);
        tvtime = view.findViewById(R.id.tv_time);
        tvHumidity = view.findViewById(R.id.tv_Humidity);
        LinearLayout ll_bushu = view.findViewById(R.id.ll_bushu);
        ll_bushu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, TianShu_Activity.class));
            }
        });
        Time t = new Time();
        t.setToNow(); // 取得系统时间
        // Time.month is zero-based (0–11), so 1 is added. For example, month 0 with monthDay 5 is
        // shown as "1月5日".
        int month = t.month + 1;
        int day = t.monthDay;
        tvtime.setText(month + "月" + day + "日");
        // The tabs are added before the adapter is created because getTabCount() sets the pager
        // size to 2. Tab order must match getItem: position 0 is PaoBu_Feagment and position 1 is
        // JianZou_Feagment.
        mTab.addTab(mTab.newTab().setText("跑步"));
        mTab.addTab(mTab.newTab().setText("健走"));
        mLogVp.setOffscreenPageLimit(2);
        mLogVp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mTab.getTabCount()));
        // This listener moves the tab indicator when the pager is swiped. The listener below does
        // the reverse, so the two stay in step both ways.
        mLogVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mLogVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        day_foot_num();
        super.initData();
    }

    /**
     * The pages use the child fragment manager, so they are nested inside this fragment.
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for that position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null, but with a tab count of 2 those are the
            // only positions requested.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PaoBu_Feagment();
                    break;
                case 1:
                    fragment = new JianZou_Feagment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // Only a successful result fills the labels; any other code leaves the previous text
        // unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Both the result and its live part are null-checked before use. For example, a
            // temperature of "25" and a humidity of "60" are shown as "25℃" and "60%".
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = weatherLiveResult.getLiveResult();
                tvWeather.setText(weatherlive.getWeather());
                tvTemperature.setText(weatherlive.getTemperature() + "℃");
                tvHumidity.setText(weatherlive.getHumidity() + "%");
            }
        }
    }

    /**
     * Only live-weather queries are issued, so forecast results have nothing to update.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    //获取步数
    private void day_foot_num() {
        ApiUtils.service().getday_foot_num(uid)
                .enqueue(new Callback<Register_Bean>() {
                    @Override
                    public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                        // The label changes only when there is a body and its code is 200.
                        // Otherwise it keeps its previous text.
                        if (response.body() != null && response.body().getCode() == 200) {
                            bushu.setText(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<Register_Bean> call, Throwable t) {

                    }
                });
    }
}
