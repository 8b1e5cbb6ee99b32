/*
 * Converts dp values to pixels using the screen density.
 */
package com.ixvera.parkouruser.utils;

import com.ixvera.parkouruser.AppContext;

public class DpUtil {

    /**
     * Read once when the class loads, so AppContext.sInstance must already be set by then.
     */
    private static float scale = AppContext.sInstance.getResources().getDisplayMetrics().density;

    /**
     * 根据手机分辨率将dp转换为px
     */
    public static int dp2px(int dpVal) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpVal * scale + 0.5f);
    }

}
