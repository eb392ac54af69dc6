// Stand-in for the Baidu location SDK (not served; a location device and service): only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** On start() each listener is handed the device's last GPS fix, when there is one. */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started = false;

    public LocationClient(Context context) {
        this.context = context;
    }

    /** Only Baidu's own map reads this; the stand-in has none. */
    public void setForBaiduMap(boolean forBaiduMap) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getTime()));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(new BDLocation(fix.getLongitude(), fix.getLatitude(), time));
        }
    }

    public void stop() {
        started = false;
    }
}
