// Stand-in for the Baidu location SDK (not served; a location device and service): only what the app calls.
package com.baidu.location;

/** One fix: longitude, latitude and the time as "yyyy-MM-dd HH:mm:ss". */
public class BDLocation {
    private final double longitude;
    private final double latitude;
    private final String time;

    public BDLocation(double longitude, double latitude, String time) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTime() {
        return time;
    }
}
