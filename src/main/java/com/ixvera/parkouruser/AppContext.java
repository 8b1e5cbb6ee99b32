package com.ixvera.parkouruser;

import android.app.Application;
import android.content.Context;

import com.ixvera.parkouruser.provider.PreferenceProvider;

import org.litepal.LitePal;

/**
 * The Application; sInstance is set first in onCreate, since DpUtil and ToastUtils read it in
 * their static initialisers.
 */
public class AppContext extends Application {

    public static AppContext sInstance;
    public static PreferenceProvider preferenceProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        preferenceProvider = new PreferenceProvider(this);
        LitePal.initialize(this);
    }

    /**
     * Returns null until onCreate has run, so static code that reads it must not run before the
     * Application is created.
     */
    public static Context getContextObject() {
        return sInstance;
    }
}
