package com.ixvera.parkouruser.db;

import org.litepal.crud.DataSupport;

/**
 * One sampled track point of a workout, stored by LitePal.
 */
public class Position extends DataSupport {

    /**
     * LitePal maps these fields to table columns through DataSupport, so renaming one changes the
     * stored schema.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "Position{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
