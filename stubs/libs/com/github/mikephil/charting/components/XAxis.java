// Stand-in for MPAndroidChart 2.0.x: x axis settings; LineChart draws the labels with them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;
    private int mGridColor = Color.GRAY;
    private boolean mDrawGridLines = true;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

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

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }
}
