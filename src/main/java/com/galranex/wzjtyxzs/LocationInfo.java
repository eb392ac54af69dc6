/*
 * Plain holder for one fix: longitude, latitude and the time string reported by the location
 * service.
 */
package com.galranex.wzjtyxzs;

class LocationInfo{
    double mLon, mLat;
    String mTime;
}
