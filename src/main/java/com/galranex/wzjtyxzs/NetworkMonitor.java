/*
 * Reports whether any network is in the CONNECTED state, using a static context that setContext
 * must supply before the first check; otherwise ctxt is null and getSystemService throws a
 * NullPointerException.
 */
package com.galranex.wzjtyxzs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor extends Thread{
    public static Context ctxt = null;

    public static void setContext(Context context){
        ctxt = context;
    }

    /**
     * Returns true at the first connected entry, and false when the manager or the list is null or
     * no entry is connected.
     */
    public static boolean isNetWorkAvailable(){
        ConnectivityManager connectivity = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);

        if(connectivity != null) {
            NetworkInfo[] infoList = connectivity.getAllNetworkInfo();

            if(infoList != null) {
                for (NetworkInfo each : infoList) {
                    if (each.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
