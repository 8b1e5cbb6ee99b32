package com.ixvera.parkouruser.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's own SharedPreferences file (uid, logo, nickname).
 */
public class SUtils {

    /**
     * Renaming this file leaves values saved under the old name unreachable.
     */
    private static final String NAME = "parkouruser";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns.
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * Removes every key of this file, as on logout.
     */
    public static void clear(Context context) {
        // Removes every key in the file, including any stored by other callers, not only uid, logo
        // and nickname.
        sp(context).edit().clear().commit();
    }
}
