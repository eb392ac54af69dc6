/*
 * Converts a GCJ-02 longitude and latitude to WGS84. It evaluates two polynomial-and-sine offset
 * functions around 105°E, 35°N, turns their results into degrees with the Krasovsky ellipsoid's
 * radii of curvature at that latitude, and subtracts them. Points outside a rough box around China
 * skip the offset. stripValueAfterDot separately truncates a pair to a fixed number of decimals.
 */
package com.galranex.wzjtyxzs;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns GCJ-02 coordinates, as the location service gives them, into WGS84.
 */
class GCJTransform {
    // Krasovsky 1940 ellipsoid
    private static final double a = 6378245.0;
    /**
     * First eccentricity squared of that ellipsoid; both radii of curvature below depend on it.
     */
    private static final double ee = 0.00669342162296594323;

    /**
     * Returns {lon, lat} in WGS84; points outside China are not offset and come back unchanged.
     */
    static double[] GCJ02ToWGS84(double lon, double lat) {
        if (outOfChina(lon, lat)) {
            return new double[]{lon, lat};
        }
        // Both offsets are evaluated at the input point itself and removed in a single step.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1−e²)/(1−e²·sin²φ)^1.5 and scales by 180/π, so the
        // latitude offset comes out in degrees.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        // Longitude uses the parallel's radius: the prime-vertical radius a/√(1−e²·sin²φ) times
        // cos φ.
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lon - dLon, lat - dLat};
    }

    /**
     * Returns {lon, lat}, each cut (not rounded) to the given number of decimals.
     */
    static double[] stripValueAfterDot(double lon, double lat, int digits) {
        // RoundingMode.DOWN cuts toward zero. With 7 digits, 11.123456789 gives 11.1234567, not
        // ...68. With 2 digits, −1.239 gives −1.23. BigDecimal.valueOf starts from the double's
        // shortest decimal string, so 0.1 stays 0.1.
        return new double[]{
                BigDecimal.valueOf(lon).setScale(digits, RoundingMode.DOWN).doubleValue(),
                BigDecimal.valueOf(lat).setScale(digits, RoundingMode.DOWN).doubleValue()};
    }

    private static boolean outOfChina(double lon, double lat) {
        // For example, (10.0, 50.0) fails lon < 72.004, so the pair comes back as given.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
