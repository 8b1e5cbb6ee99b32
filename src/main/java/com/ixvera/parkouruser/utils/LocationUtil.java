package com.ixvera.parkouruser.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvera.parkouruser.AppConfig;
import com.ixvera.parkouruser.AppContext;

/**
 * 定位: one AMap client for the whole app; every good fix (error code 0) is written to
 * AppConfig. startLocation may be called repeatedly; a running client is left as it is, a stopped
 * one starts again (the client's isStarted() stays true after stopLocation()).
 */
public class LocationUtil {

    private static LocationUtil sInstance;
    private AMapLocationClient mClient;
    /**
     * This flag decides whether startLocation calls the client again, instead of the client's own
     * state.
     */
    private boolean mStarted;

    public static synchronized LocationUtil getInstance() {
        if (sInstance == null) {
            sInstance = new LocationUtil();
        }
        return sInstance;
    }

    public void startLocation() {
        // The client and listener are built only on the first call. Later calls reuse them, so
        // changed options here take effect only in a new process.
        if (mClient == null) {
            mClient = new AMapLocationClient(AppContext.sInstance);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(false);
            // A fix every 2000 ms while running, since setOnceLocation(false) keeps it repeating.
            option.setInterval(2000);
            mClient.setLocationOption(option);
            mClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // Failed fixes are dropped, so AppConfig keeps the last good position rather
                    // than an error's zero coordinates.
                    if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        AppConfig config = AppConfig.getInstance();
                        config.setLat(location.getLatitude());
                        config.setLng(location.getLongitude());
                        config.setCity(location.getCity());
                    }
                }
            });
        }
        // A second start while running is skipped.
        if (!mStarted) {
            mClient.startLocation();
            mStarted = true;
        }
    }

    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
            // Lets the next startLocation start this same client again.
            mStarted = false;
        }
    }
}
