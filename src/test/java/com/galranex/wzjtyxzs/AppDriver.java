package com.galranex.wzjtyxzs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.esri.android.map.MapView;
import com.sun.net.httpserver.HttpServer;

import featureserver.FeatureServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Drives the app under Robolectric as the launcher and the device do. */
class AppDriver {
    /** Blocks of 4 KiB: 40 MiB, more than the map and the 8 MiB that must stay free. */
    static final int ROOMY = 10240;

    /** Runs the main looper until the condition holds; background tasks run on their own threads. */
    static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** WelcomePage, as the launcher starts it, and then the main screen that it opens. */
    static ActivityController<MainActivity> start(ActivityController<WelcomePage> welcome) throws InterruptedException {
        ShadowActivity splash = shadowOf(welcome.setup().get());
        waitUntil(() -> splash.peekNextStartedActivity() != null, 10000);
        return Robolectric.buildActivity(MainActivity.class, splash.getNextStartedActivity()).setup();
    }

    static void setStorage(String state, int freeBlocks) {
        ShadowEnvironment.setExternalStorageState(state);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), freeBlocks, freeBlocks, freeBlocks);
    }

    /** The device's last GPS fix, as the location service reads it. */
    static void setGpsFix(double lon, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static MapView mapView(Activity activity) {
        return (MapView) activity.findViewById(R.id.map);
    }

    /** The feature-service stand-in on the port that the app's setting names. */
    static HttpServer startFeatureServer(File data) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.layer7_url);
        return FeatureServer.start(Uri.parse(url).getPort(), data);
    }
}
