/*
 * Shows short toasts through one shared Toast whose text is replaced on each call.
 */
package com.ixvera.parkouruser.utils;

import android.widget.Toast;

import com.ixvera.parkouruser.AppContext;

/**
 * Toast 工具类
 */
public class ToastUtils {

    /**
     * Created when the class loads, so AppContext.sInstance must already be set.
     */
    private static Toast mToast = Toast.makeText(AppContext.sInstance, "", Toast.LENGTH_SHORT);

    public static void showToast(String s) {
        mToast.setText(s);
        mToast.show();
    }
}
