/*
 * Builds the home page as three tabs over a ViewPager whose pages are TuiJian_Feagment,
 * XunLian_Feagment and GongLue_Feagment. initViews inflates the layout, then initData finds the
 * TabLayout and ViewPager and calls initView, which must come after the lookup because it uses
 * both. Two listeners keep tab selection and page swipes in step: page changes move the tab
 * indicator, and tab taps move the pager.
 */
package com.ixvera.parkouruser.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvera.parkouruser.R;
import com.ixvera.parkouruser.fragment.home.GongLue_Feagment;
import com.ixvera.parkouruser.fragment.home.TuiJian_Feagment;
import com.ixvera.parkouruser.fragment.home.XunLian_Feagment;

/**
 * 首页
 */
public class Home_Feagment extends BaseFragment {


    private View view;
    private TabLayout mTab;
    private ViewPager mLogVp;

    @Override
    public View initViews() {
        view = View.inflate(mActivity, R.layout.home_fragment,null);
        return view;
    }

    @Override
    public void initData() {
        mTab = view.findViewById(R.id.tab);
        mLogVp = view.findViewById(R.id.log_vp);
        initView();
        super.initData();
    }


    public void initView(){
        mTab.addTab(mTab.newTab().setText("推荐"));
        mTab.addTab(mTab.newTab().setText("训练"));
        mTab.addTab(mTab.newTab().setText("攻略"));
        // A limit of 3 with only three pages keeps every page fragment alive instead of rebuilding
        // the far one on a swipe.
        mLogVp.setOffscreenPageLimit(3);
        // The child fragment manager nests the page fragments inside this fragment. The page count
        // comes from the three tabs just added, so adding a tab without a new case in getItem
        // leaves getItem returning null for it.
        mLogVp.setAdapter(new TabPagerAdapter(getChildFragmentManager(),mTab.getTabCount()));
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
    }
    class TabPagerAdapter extends FragmentPagerAdapter {

        int tabCount ;
        public TabPagerAdapter(FragmentManager fm,int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TuiJian_Feagment();
                    break;
                case 1:
                    fragment = new XunLian_Feagment();
                    break;
                case 2:
                    fragment = new GongLue_Feagment();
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
