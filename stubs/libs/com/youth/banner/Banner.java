// Stand-in for Banner 1.4.x: a FrameLayout that shows one ImageView per image, filled through the
// given ImageLoader, one at a time; with auto-play on it moves to the next image every delay
// while it is attached to a window.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private ImageLoader mImageLoader;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    private int mIndicatorGravity;
    private final List<Object> mImages = new ArrayList<>();
    private int mCurrent;

    /**
     * Pages change only on this timer; unlike the library's pager, they cannot be swiped.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            getChildAt(mCurrent).setVisibility(GONE);
            mCurrent = (mCurrent + 1) % getChildCount();
            getChildAt(mCurrent).setVisibility(VISIBLE);
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Stored only: this stub draws no indicator, unlike the library.
     */
    public void setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
    }

    /** Copies the paths; start() shows them. */
    public void setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
    }

    /** Rebuilds the pages from the images, showing the first, and starts paging. */
    public void start() {
        removeCallbacks(mNext);
        removeAllViews();
        mCurrent = 0;
        for (Object path : mImages) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImageLoader.displayImage(getContext(), path, imageView);
        }
        play();
    }

    private void play() {
        if (mAutoPlay && getChildCount() > 1) {
            postDelayed(mNext, mDelayTime);
        }
    }

    /** Like a pager, takes the room it is given, whatever its pages measure. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(0, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
