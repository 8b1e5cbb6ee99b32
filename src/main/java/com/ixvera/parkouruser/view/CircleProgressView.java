package com.ixvera.parkouruser.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆形进度: a grey ring with a coloured arc for progress out of a maximum, drawn from the top.
 */
public class CircleProgressView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mMax = 100;
    private ValueAnimator mAnimator;
    private OnAnimProgressListener mListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8 dp ring width, converted to pixels for this screen's density and shared by both
        // paints.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#E0E0E0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#27B197"));
    }

    /**
     * Animates the arc from 0 to progress out of max, reporting every step.
     */
    public void startAnimProgress(int progress, int max) {
        // Cancels any running animation first, so two animators never write mProgress at once.
        destroy();
        // max is a divisor in onDraw and must be above 0.
        mMax = max;
        // Always restarts from 0, not from the arc currently shown.
        mAnimator = ValueAnimator.ofInt(0, progress);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                invalidate();
                if (mListener != null) {
                    mListener.valueUpdate(mProgress);
                }
            }
        });
        mAnimator.start();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        mListener = listener;
    }

    /**
     * Stops a running animation.
     */
    public void destroy() {
        if (mAnimator != null) {
            // After cancel, mProgress keeps its last value, so the arc stays where it stopped.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width to
        // keep the ring inside the view.
        float half = mBgPaint.getStrokeWidth() / 2;
        // Uses the largest centred square, so a 300×200 view draws a 200-pixel ring in the middle.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mRect.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // -90 degrees starts the arc at the top. Progress above max is capped at a full circle;
        // for example, 30 of 120 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mProgressPaint);
    }

    public interface OnAnimProgressListener {
        void valueUpdate(int progress);
    }
}
