// Stand-in for MPAndroidChart 2.0.x: LineChart, a View that keeps its LineData and draws every
// data set as a line with points and values over the x labels, with the left axis labels and grid.
// The settings the app makes are kept; touch, drag and zoom are not offered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private LineData mData;
    private String mDescription = "";
    private boolean mDrawBorders;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mVisibleXMin;
    private float mVisibleXMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Stored only: onDraw always spreads every x label across the full width, whereas the library
     * limits how many x values show at once.
     */
    public void setVisibleXRange(float min, float max) {
        mVisibleXMin = min;
        mVisibleXMax = max;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** No animation: the chart is simply redrawn. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** No animation: the chart is simply redrawn. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /**
     * Unlike the library, this stub never draws the description, legend, right axis, borders or
     * grid background, whatever their settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXVals().isEmpty()) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        List<String> xVals = mData.getXVals();
        float min = 0;
        float max = 0;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == min) {
            max = min + 1;
        }
        float left = getPaddingLeft() + (mAxisLeft.isDrawLabelsEnabled() ? 40 : 16) * d;
        float right = getWidth() - getPaddingRight() - 16 * d;
        float top = getPaddingTop() + 16 * d;
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.getTextSize() + 8) * d;
        float stepX = xVals.size() > 1 ? (right - left) / (xVals.size() - 1) : 0;

        // left axis: labels and horizontal grid lines
        int labels = Math.max(2, mAxisLeft.getLabelCount());
        mPaint.setStrokeWidth(0);
        mPaint.setTextSize(mAxisLeft.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labels; i++) {
            float value = min + (max - min) * i / (labels - 1);
            float y = bottom - (bottom - top) * i / (labels - 1);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(String.valueOf(Math.round(value * 10) / 10f), left - 4 * d, y + mPaint.getTextSize() / 3, mPaint);
            }
        }

        // x labels
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + i * stepX, getHeight() - getPaddingBottom() - 4 * d, mPaint);
        }

        // lines, points and their values
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            List<Entry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + e.getXIndex() * stepX;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
            mPaint.setTextSize(set.getValueTextSize() * d);
            for (Entry e : entries) {
                float x = left + e.getXIndex() * stepX;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleSize() * d, mPaint);
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(String.valueOf(e.getVal()), x, y - (set.getCircleSize() + 4) * d, mPaint);
            }
        }
    }
}
