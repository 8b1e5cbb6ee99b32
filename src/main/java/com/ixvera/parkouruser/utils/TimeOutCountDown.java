package com.ixvera.parkouruser.utils;

import android.os.Handler;

/**
 * 超时倒计时器: calls back once on the main thread when the delay has passed.
 */
public class TimeOutCountDown {

    private final int mMillis;
    private final Callback mCallback;
    /**
     * new Handler() binds to the constructing thread's looper, so the callback runs on whichever
     * thread built this object.
     */
    private Handler mHandler = new Handler();

    public TimeOutCountDown(int millis, Callback callback) {
        mMillis = millis;
        mCallback = callback;
    }

    /**
     * Each call posts another callback, and nothing cancels an earlier one.
     */
    public void start() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.callback();
                }
            }
        }, mMillis);
    }

    public interface Callback {
        void callback();
    }
}
