// Stand-in for XTabLayout (com.androidkun.xtablayout): a horizontal row of TextView tabs. Tapping a
// tab selects it and tells the listener; the selected tab is shown bold and coloured;
// TabLayoutOnPageChangeListener makes the tabs follow a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);

    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Appends the tab; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (mSelected == null) {
            select(tab);
        } else {
            style(tab, false);
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    private void select(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        mSelected = tab;
        if (old != null) {
            style(old, false);
        }
        style(tab, true);
        if (mListener != null) {
            if (old != null) {
                mListener.onTabUnselected(old);
            }
            mListener.onTabSelected(tab);
        }
    }

    private static void style(Tab tab, boolean selected) {
        tab.mView.setSelected(selected);
        tab.mView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        tab.mView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static class Tab {
        private final TextView mView;
        private int mPosition = -1;

        private Tab(final XTabLayout parent) {
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.select(Tab.this);
                }
            });
        }

        public Tab setText(String text) {
            mView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** Selects the tab of the page the ViewPager moves to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final XTabLayout mTabLayout;

        public TabLayoutOnPageChangeListener(XTabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        /**
         * Empty in this stub, which draws no indicator; the library's listener slides its tab
         * indicator here while the page scrolls.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTabLayout.select(mTabLayout.mTabs.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
