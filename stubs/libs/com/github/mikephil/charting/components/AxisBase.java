// Stand-in for MPAndroidChart 2.0.x: the settings both axes share; LineChart draws with them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase {

    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;
    private int mGridColor = Color.GRAY;
    private boolean mDrawGridLines = true;

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }
}
