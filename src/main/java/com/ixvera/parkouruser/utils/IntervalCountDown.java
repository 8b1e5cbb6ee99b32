/*
 * Counts up once a second on a Handler, reporting 1, 2, … up to targetCount to the callback and
 * then stopping itself.
 */
package com.ixvera.parkouruser.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 间隔时间倒计时器
 */
public class IntervalCountDown {

    private final int INTERVAL = 1000;
    private int mCount;

    private Handler mHandler;

    public IntervalCountDown(final int targetCount, final Callback callback) {
        // Built without a Looper argument, the Handler binds to the constructing thread's Looper,
        // so construct this on a thread that has one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount++;
                if (mCount <= targetCount) {
                    if (callback != null) {
                        callback.callback(mCount);
                    }
                    // With targetCount 3, the callback gets 1, 2 and 3 about one, two and three
                    // seconds after start. clear() then nulls the handler, so later start() calls
                    // do nothing and the instance cannot be reused.
                    if (mCount == targetCount) {
                        clear();
                    } else {
                        start();
                    }
                }
            }
        };
    }

    public void start() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(0, INTERVAL);
        }
    }

    public void clear() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public interface Callback<T> {
        void callback(int count);
    }
}
