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
import com.ixvera.parkouruser.fragment.Sports_record.RecordJianZou_Feagment;
import com.ixvera.parkouruser.fragment.Sports_record.RecordPaoBu_Feagment;

//运动记录  跑步 / 健走
public class Record_Activity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private XTabLayout mRecordTab;
    private ViewPager mRecordVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("运动记录");
        mRecordTab = (XTabLayout) findViewById(R.id.record_tab);
        mRecordVp = (ViewPager) findViewById(R.id.record_vp);
        mRecordTab.addTab(mRecordTab.newTab().setText("跑步"));
        mRecordTab.addTab(mRecordTab.newTab().setText("健走"));
        // There are only two pages, so a limit of 2 keeps both fragments and their views alive
        // while the user switches tabs.
        mRecordVp.setOffscreenPageLimit(2);
        // The page count is read from the tabs, so both tabs must be added before this line, and
        // getItem must cover every position.
        mRecordVp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), mRecordTab.getTabCount()));
        // This listener and the one below keep tab and page in step both ways. A swipe selects the
        // tab, and a tab tap moves the pager.
        mRecordVp.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(mRecordTab));
        mRecordTab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                mRecordVp.setCurrentItem(tab.getPosition());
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
     * FragmentPagerAdapter keeps the fragments it creates, so getItem runs only the first time a
     * position is needed.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Positions follow the tab order: 0 is 跑步 and 1 is 健走. Any other position returns
            // null.
            switch (position) {
                case 0:
                    fragment = new RecordPaoBu_Feagment();
                    break;
                case 1:
                    fragment = new RecordJianZou_Feagment();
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
