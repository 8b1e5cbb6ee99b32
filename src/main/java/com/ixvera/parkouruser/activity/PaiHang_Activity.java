/*
 * Hosts four ranking pages under a tab bar, titled today, this week, this month and overall. Each
 * page is backed by a fragment from the jianchapaihang package. initView adds the tabs first,
 * sizes the pager adapter from the tab count, and then links the two widgets both ways: swiping
 * the pager moves the tab indicator through the page-change listener, and tapping a tab moves the
 * pager through the tab-selected listener. The only click handled is the back arrow, which
 * finishes the activity.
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
import com.ixvera.parkouruser.fragment.BaseFragment;
import com.ixvera.parkouruser.fragment.jianchapaihang.JianChaPaiHangBenYue_Fragment;
import com.ixvera.parkouruser.fragment.jianchapaihang.JianChaPaiHangBenZhou_Fragment;
import com.ixvera.parkouruser.fragment.jianchapaihang.JianChaPaiHangJinRi_Fragment;
import com.ixvera.parkouruser.fragment.jianchapaihang.JianChaPaiHangZong_Fragment;

public class PaiHang_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private XTabLayout mYundongpaihangTab;
    private ViewPager mYundongpaihangVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paihang);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动排行");
        mYundongpaihangTab = (XTabLayout) findViewById(R.id.yundongpaihang_tab);
        mYundongpaihangVp = (ViewPager) findViewById(R.id.yundongpaihang_vp);
        mYundongpaihangTab.addTab(mYundongpaihangTab.newTab().setText("今日"));
        mYundongpaihangTab.addTab(mYundongpaihangTab.newTab().setText("本周"));
        mYundongpaihangTab.addTab(mYundongpaihangTab.newTab().setText("本月"));
        mYundongpaihangTab.addTab(mYundongpaihangTab.newTab().setText("总排名"));
        // With four pages, any limit of 3 or more keeps every page that isn't showing attached.
        // Switching tabs therefore never rebuilds a fragment or repeats its loading.
        mYundongpaihangVp.setOffscreenPageLimit(4);
        // The adapter must be built after the four addTab calls, because it reads getTabCount()
        // here. Built any earlier, it would report 0 pages.
        mYundongpaihangVp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mYundongpaihangTab.getTabCount()));
        // This covers the swipe-to-tab direction, and the tab-selected listener below covers
        // tab-to-page.
        mYundongpaihangVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(mYundongpaihangTab));
        mYundongpaihangTab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mYundongpaihangVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
        }
    }

    /**
     * Maps each pager position to a new fragment instance. FragmentPagerAdapter calls getItem only
     * when the FragmentManager doesn't already hold the fragment for that position, so each page
     * is built once.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 leave this null. The tab bar's count of 4 keeps the pager
            // inside that range, so a new tab also needs a matching case here.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new JianChaPaiHangJinRi_Fragment();
                    break;
                case 1:
                    fragment = new JianChaPaiHangBenZhou_Fragment();
                    break;
                case 2:
                    fragment = new JianChaPaiHangBenYue_Fragment();
                    break;
                case 3:
                    fragment = new JianChaPaiHangZong_Fragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

}
