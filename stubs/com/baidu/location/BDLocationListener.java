// Stand-in for the Baidu location SDK (not served; a location device and service): only what the app calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
