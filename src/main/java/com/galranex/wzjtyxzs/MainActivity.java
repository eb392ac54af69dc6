/*
 * Builds the map screen. onCreate registers the activity for exit, prepares network and location,
 * creates the traffic layer and its backup, starts the map-install task and runs the refresh timer
 * on its own thread. The install task then calls loadMap, which stacks the layers and starts the
 * first traffic fetch. onDestroy stops the timer and location work begun in onCreate.
 */
package com.galranex.wzjtyxzs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.esri.android.map.MapView;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.core.geometry.Point;

/**
 * The map screen: the offline tiled map, the traffic layer with its backup, and the locate button.
 */
public class MainActivity extends Activity {
    private final String TAG = "MainActivity";
    /**
     * Package-visible and reassignable; TrafficTest swaps its own layer in through this field.
     */
    TrafficGraphicsLayer mLayer7 = null;
    private MapView mMapView = null;
    private UpdateMapTimer mTimer = null;
    /**
     * Volatile, so threads other than the main one see each onResume/onPause write without
     * locking.
     */
    private volatile boolean mViewVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInstance.getInstance().addActivity(this);
        setContentView(R.layout.main);
        mMapView = findViewById(R.id.map);

        NetworkMonitor.setContext(this);
        LocateSingleton.getInstance().init(this);

        mLayer7 = new TrafficGraphicsLayer(getString(R.string.layer7_url), this);
        mLayer7.setBackupLayer(new TrafficGraphicsLayer(this));

        findViewById(R.id.locationButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });

        new BackgroundMapHandler(this).execute();

        mTimer = new UpdateMapTimer(this);
        new Thread(mTimer).start();
    }

    /**
     * Called by BackgroundMapHandler once the map file is in place, or not.
     */
    public void loadMap(String path) {
        Log.e(TAG, "loadMap " + path);
        // The order sets the layer indexes: base map at 0, backup at 1, live traffic on top. The
        // tests wait for these three layers.
        mMapView.addLayer(new ArcGISLocalTiledLayer(path));
        mMapView.addLayer(mLayer7.getBackupLayer());
        mMapView.addLayer(mLayer7);
        // The fetch starts only after both traffic layers are on the map.
        mLayer7.fetchData();
    }

    private void locate() {
        LocateSingleton.getInstance().updateLocation();
        LocationInfo info = LocateSingleton.getInstance().getLastLocation();
        // A longitude of -1.0 means no position has been received yet; the map centre is then left
        // as it was.
        if (info.mLon == -1.0) {
            showAlertMessage("暂时无法获取您的位置");
            return;
        }
        mMapView.centerAt(new Point(info.mLon, info.mLat), true);
    }

    public void showAlertMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isViewVisible() {
        return mViewVisible;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewVisible = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the flag is already false while pausing runs.
        mViewVisible = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mTimer.stopRun();
        LocateSingleton.getInstance().finish();
        super.onDestroy();
    }
}
