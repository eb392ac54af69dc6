/*
 * Wraps one location client and one listener shared across the app. init creates both and starts
 * periodic high-accuracy fixes, updateLocation restarts the client with options chosen by current
 * network availability, and getLastLocation reads the listener's latest result. init must run
 * first, because the other methods use the static client and listener it creates. Fixes are
 * requested in "gcj02" coordinates, which the listener converts.
 */
package com.galranex.wzjtyxzs;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

public class LocateSingleton {
    private static volatile LocateSingleton mInstance = null;
    private static LocationClient mClient = null;
    private static MyLocationListener mListener = null;
    private List mList = new ArrayList();

    private LocateSingleton() {
    }

    public static LocateSingleton getInstance() {
        if(null == mInstance) {
            synchronized(LocateSingleton.class) {
                if(null == mInstance) {
                    mInstance = new LocateSingleton();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns false no matter what happens.
     */
    public boolean init(Context ctxt) {
        // 准备监听者和定位客户端
        mListener = new MyLocationListener();
        mClient = new LocationClient(ctxt);

        LocationClientOption option = getTemplateOption(true);

        mClient.setForBaiduMap(false);
        mClient.setLocOption(option);
        mClient.registerLocationListener(mListener);
        mClient.start();

        return false;
    }

    /**
     * With network, this uses high-accuracy mode with a 5000 ms timeout and a 5000 ms scan span,
     * so fixes repeat every five seconds; without network, it uses device sensors only and sets no
     * scan span.
     */
    private LocationClientOption getTemplateOption(boolean isNetAvailable) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);

        option.setCoorType("gcj02");
        if(!isNetAvailable) {
            // 不需要网络
            option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        }else{
            option.setTimeOut(5000);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(5000);  // interval in ms
            mList.add(option);
        }

        return option;
    }

    public void updateLocation () {
        // Unregisters and stops first so the listener is not registered twice when it is added
        // again below.
        if(mClient.isStarted()){
            mClient.unRegisterLocationListener(mListener);
            mClient.stop();
        }

        LocationClientOption option = null;
        if(!NetworkMonitor.isNetWorkAvailable()) {
            // 不需要网络
            option = getTemplateOption(false);
        }else{
            //need network
            option = getTemplateOption(true);
        }

        mClient.setLocOption(option);
        mClient.setForBaiduMap(false);
        mClient.registerLocationListener(mListener);
        mClient.start();
    }

    /**
     * Returns the listener's shared LocationInfo object, which later fixes keep updating in place.
     */
    public LocationInfo getLastLocation() {
        return mListener.getLocateInfo();
    }

    public void finish() {
        mClient.stop();
    }
}
