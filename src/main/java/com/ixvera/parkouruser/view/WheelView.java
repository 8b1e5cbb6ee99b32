package com.ixvera.parkouruser.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: a column of rows with `offset` blank rows above and below the items; the row in the
 * middle is the selection. Indices given to the listener count the blank rows too, so the first
 * real item is `offset`. Nothing is reported until the user scrolls or taps a row.
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private LinearLayout mContainer;
    private List<String> mItems = new ArrayList<>();
    /**
     * The view is 2 * offset + 1 rows tall. Set this before setItems, which reads it when padding.
     */
    private int mOffset = 1;
    /**
     * Snapping, tapping and selection all assume every row is exactly this many pixels high.
     */
    private int mItemHeight;
    /* -1 until a selection has been reported */
    private int mSelectedIndex = -1;
    /**
     * Starts at -1 so the first check after a touch always sees movement and waits once more.
     */
    private int mLastScrollY = -1;
    private OnWheelViewListener mListener;

    /**
     * After a touch ends, waits until the fling stops, then centres the nearest row.
     */
    private final Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Still moving, so check again in 50 ms.
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, 50);
            } else {
                // Snaps to the nearest row; with 120-pixel rows, a scrollY of 170 rounds to row 1,
                // or 120.
                smoothScrollTo(0, Math.round((float) y / mItemHeight) * mItemHeight);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    /**
     * Copies the list, so the caller may change its own list afterwards.
     */
    public void setItems(List<String> list) {
        mItems = new ArrayList<>();
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mItems.addAll(list);
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        // Old rows are dropped, since their click handlers hold indices into the previous list.
        mContainer.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            mContainer.addView(createItemView(i));
        }
        // With -1, the next scroll reports whatever row it lands on, even the same index as
        // before.
        mSelectedIndex = -1;
        // scrollY 0 puts the first real item, at index offset, in the middle row.
        scrollTo(0, 0);
        requestLayout();
    }

    /**
     * Centres the row at index (blank rows counted) without reporting it to the listener.
     */
    public void setSelection(final int index) {
        // Setting this before scrolling makes select find the index already chosen, so the
        // listener hears nothing.
        mSelectedIndex = index;
        ((TextView) mContainer.getChildAt(index)).setTextColor(Color.BLACK);
        // Posted so the scroll runs after layout; before that the content has no height and the
        // scroll would clamp to 0.
        post(new Runnable() {
            @Override
            public void run() {
                // Blank rows do not scroll, so index 3 with offset 1 scrolls two rows down.
                scrollTo(0, (index - mOffset) * mItemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private TextView createItemView(final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.GRAY);
        tv.setText(mItems.get(index));
        // Blank padding rows get no click handler.
        if (index >= mOffset && index < mItems.size() - mOffset) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A real scroll calls onScrollChanged at once, and that already selects and
                    // reports this row. The select below then covers the case where the view was
                    // already there and did not scroll.
                    scrollTo(0, (index - mOffset) * mItemHeight);
                    select(index);
                }
            });
        }
        return tv;
    }

    private void select(int index) {
        // Only changes are reported, so repeated scroll events on one row stay quiet.
        if (index == mSelectedIndex) {
            return;
        }
        // -1 means no row is highlighted yet.
        if (mSelectedIndex >= 0) {
            ((TextView) mContainer.getChildAt(mSelectedIndex)).setTextColor(Color.GRAY);
        }
        mSelectedIndex = index;
        ((TextView) mContainer.getChildAt(index)).setTextColor(Color.BLACK);
        if (mListener != null) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to whole rows; offset 1 gives three 40 dp rows, 120 dp in all.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only real items can be selected; a list of blanks alone reports nothing.
        int count = mItems.size() - mOffset * 2;
        if (count <= 0) {
            return;
        }
        // Clamped so that scrolling past either end still selects the first or last real item.
        int row = Math.max(0, Math.min(count - 1, Math.round((float) t / mItemHeight)));
        select(row + mOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Reset so the snap check sees a change and waits at least one more round.
            mLastScrollY = -1;
            // Drops a check still pending from an earlier touch, so only one chain runs.
            removeCallbacks(mSnapTask);
            postDelayed(mSnapTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
