/*
 * A Handler that also stores a longitude and latitude pair; both are 0.0 until setMessage is
 * called, and setMessage takes the longitude first.
 */
package com.galranex.wzjtyxzs;

import android.os.Handler;

class EventHandler extends Handler {
    private double mLat = 0.0;
    private double mLon = 0.0;

    public void setMessage(double lon, double lat){
        mLon = lon;
        mLat = lat;
    }

    public double getLat(){
        return mLat;
    }

    public double getLon(){
        return mLon;
    }
}
