// Stand-in for MPAndroidChart 2.0.x: legend settings of a chart (kept, as the app sets them).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendForm {
        SQUARE
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private int mTextColor = Color.BLACK;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
