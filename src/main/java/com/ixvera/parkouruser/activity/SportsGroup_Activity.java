/*
 * Shows a ranking screen with four tabs (today, this week, this month, overall) over a ViewPager
 * whose pages are fragments chosen by position. The tab bar and the pager are kept in step both
 * ways: a swipe moves the tab through TabLayoutOnPageChangeListener, and a tap on a tab moves the
 * pager. The right side of the title bar shows text fetched for the stored user id.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.bean.Register_Bean;
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.fragment.yundongtuan.BenYue_Fragment;
import com.ixvera.parkouruser.fragment.yundongtuan.BenZhou_Fragment;
import com.ixvera.parkouruser.fragment.yundongtuan.JinRi_Fragment;
import com.ixvera.parkouruser.fragment.yundongtuan.ZongPaiMing_Fragment;
import com.ixvera.parkouruser.utils.ApiUtils;
import com.ixvera.parkouruser.utils.SUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportsGroup_Activity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTitle;
    private XTabLayout mYundongtuanTab;
    private ViewPager mYundongtuanVp;
    /**
     * Read from SUtils in onCreate before initView runs, because get_uid_banji sends it in its
     * request.
     */
    private String uid;
    private TextView mTvTitlebarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sportsgroup);
        uid = SUtils.getString(this, "uid", uid);
        initView();
    }

    private void initView() {

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动排行");
        mTvTitlebarRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mTvTitlebarRight.setVisibility(View.VISIBLE);

        mTvTitlebarRight.setTextColor(getResources().getColor(R.color.colorAccent));
        mYundongtuanTab = (XTabLayout) findViewById(R.id.yundongtuan_tab);
        mYundongtuanVp = (ViewPager) findViewById(R.id.yundongtuan_vp);

        // The tabs are added before the adapter is built because the adapter takes its page count
        // from getTabCount. Adding or removing a tab here changes the number of pages too.
        mYundongtuanTab.addTab(mYundongtuanTab.newTab().setText("今日"));
        mYundongtuanTab.addTab(mYundongtuanTab.newTab().setText("本周"));
        mYundongtuanTab.addTab(mYundongtuanTab.newTab().setText("本月"));
        mYundongtuanTab.addTab(mYundongtuanTab.newTab().setText("总排名"));

        // A limit of 4 is more than the three other pages, so all four fragments stay alive after
        // they are first created instead of being dropped when off screen.
        mYundongtuanVp.setOffscreenPageLimit(4);
        mYundongtuanVp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mYundongtuanTab.getTabCount()));
        // Both listeners are needed. This one selects the tab when the user swipes, and the tab
        // listener below moves the pager when a tab is tapped.
        mYundongtuanVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(mYundongtuanTab));
        mYundongtuanTab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mYundongtuanVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Called last, so mTvTitlebarRight is already found, visible and coloured before the reply
        // arrives.
        get_uid_banji();

    }

    /**
     * Puts the data field of the reply straight into the right title, with no code check; a
     * missing body leaves the title as it is.
     */
    private void get_uid_banji() {
        ApiUtils.service().get_uid_banji(uid).enqueue(new Callback<Register_Bean>() {
            @Override
            public void onResponse(Call<Register_Bean> call, Response<Register_Bean> response) {
                if (response.body() == null) {
                    return;
                }
                mTvTitlebarRight.setText(response.body().getData());
            }

            @Override
            public void onFailure(Call<Register_Bean> call, Throwable t) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Maps page positions to fragments in the same order as the tab labels. FragmentPagerAdapter
     * calls getItem only when a page's fragment does not exist yet, and reuses it after that.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 3 have a case; any other position leaves this null. The tab
            // count must therefore stay at four or fewer.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new JinRi_Fragment();
                    break;
                case 1:
                    fragment = new BenZhou_Fragment();
                    break;
                case 2:
                    fragment = new BenYue_Fragment();
                    break;
                case 3:
                    fragment = new ZongPaiMing_Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count comes from the tab bar, so there are always as many pages as tabs.
            return tabCount;
        }
    }


}
