package com.ixvera.parkouruser;

/**
 * Holds the last location fix (written by LocationUtil); 0 and null until the first fix.
 */
public class AppConfig {

    private static AppConfig sInstance;

    private double lat;
    private double lng;
    private String city;

    /**
     * Creates the single instance on first call; synchronized so two threads making that first
     * call cannot each create their own.
     */
    public static synchronized AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
