package com.ixvera.parkouruser.utils;

/**
 * 两点间距离
 */
public class LocationUtils {

    /**
     * Mean earth radius in metres, so the result is in metres too.
     */
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Great-circle (haversine) distance in metres; longitude comes first in each pair.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // For example, two points one degree of latitude apart on one meridian give about 111195
        // m.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
