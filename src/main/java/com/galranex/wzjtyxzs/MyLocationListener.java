/*
 * Receives fixes from the location client, converts them from GCJ-02 to WGS84 rounded to seven
 * decimal places, and keeps a smoothed position in a single LocationInfo that getLocateInfo hands
 * out. A fix is taken directly when it is the first one or when it arrives more than 2000 ms after
 * the previous one; otherwise the stored position changes only as described in onReceiveLocation.
 */
package com.galranex.wzjtyxzs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MyLocationListener implements BDLocationListener {
    private LocationInfo mLastLoc = null;
    private double mLon, mLat;
    private long lastFixTime;
    private List<double[]> list = new ArrayList<double[]>();
    private int count = 0;

    public MyLocationListener(){
        mLastLoc = new LocationInfo();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            double[] result = GCJTransform.GCJ02ToWGS84(location.getLongitude(), location.getLatitude());
            double[] resultAfterStrip = GCJTransform.stripValueAfterDot(result[0], result[1], 7);

            mLastLoc.mTime = location.getTime();
            Date currentDate = new Date();
            // Added before the comparison, so the newest fix is the last element of the history.
            list.add(resultAfterStrip);
            long timeValue = currentDate.getTime() - lastFixTime;

            // A gap of exactly 2000 ms matches neither this branch nor the inner "< 2000" test, so
            // such a fix leaves the position unchanged.
            if (count == 0 || timeValue > 2000) {
                mLon = resultAfterStrip[0];
                mLat = resultAfterStrip[1];
            } else {
                // With five or more stored fixes, the newest fix is compared with each earlier one
                // in order. At the first that differs by more than 0.0002 in longitude, only mLon
                // changes; at the first that differs that much in latitude, only mLat changes; the
                // loop then stops. For example, a newest longitude of 120.0005 against a stored
                // 120.0000 sets mLon to 120.0005 and leaves mLat as it was.
                if(list.size() >= 5 && timeValue < 2000) {
                    double[] array = list.get(list.size() - 1);

                    for (int j = 0; j < list.size() - 1; j++) {
                        double[] arrayLocaton = list.get(j);

                        if (Math.abs(array[0] - arrayLocaton[0]) > 0.0002) {
                            mLon = array[0];
                            break;
                        }

                        if (Math.abs(array[1] - arrayLocaton[1]) > 0.0002) {
                            mLat = array[1];
                            break;
                        }
                    }
                }
            }

            mLastLoc.mLon = mLon;
            mLastLoc.mLat = mLat;
            lastFixTime = currentDate.getTime();
            count++;
        }
    }

    /**
     * A longitude of 0.0 means no fix has been stored yet; all three fields are then set to the
     * marker values -1.0, -1.0 and an empty time, which the next fix overwrites.
     */
    public LocationInfo getLocateInfo() {
        if(mLastLoc.mLon == 0.0){
            mLastLoc.mLon = -1.0;
            mLastLoc.mLat = -1.0;
            mLastLoc.mTime = "";
        }

        return mLastLoc;
    }
}
