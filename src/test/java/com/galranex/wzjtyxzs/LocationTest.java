/*
 * Tests the locate button, the case with no position, the location mode chosen without a network,
 * JobScheduler waiting for connectivity, and how MyLocationListener accepts or holds incoming
 * positions. Each screen test starts the app from WelcomePage as the launcher would. It then works
 * through Robolectric shadows of the location and connectivity services.
 */
package com.galranex.wzjtyxzs;

import static com.galranex.wzjtyxzs.AppDriver.mapView;
import static com.galranex.wzjtyxzs.AppDriver.setGpsFix;
import static com.galranex.wzjtyxzs.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption.LocationMode;
import com.esri.core.geometry.Point;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The user's location and the network check. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadow used to switch the default network on or off before the code under test checks it.
     */
    private final ShadowConnectivityManager network =
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    /**
     * Stays null in tests that never open the screen. Destroying it runs onDestroy, which stops
     * the timer thread and location service.
     */
    private ActivityController<MainActivity> main;

    @After
    public void stopMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private void pressLocate() throws Exception {
        main = start(Robolectric.buildActivity(WelcomePage.class));
        // The click runs locate() at once, so callers can assert right after it returns.
        main.get().findViewById(R.id.locationButton).performClick();
    }

    @Test
    public void locateButtonCentresTheMapOnTheWgs84Fix() throws Exception {
        // The location client reads the device's last GPS position when it starts, so the position
        // must be set before the screen opens.
        setGpsFix(116.404, 39.915);
        pressLocate();
        Point centre = mapView(main.get()).getCenter();
        // 116.404, 39.915 lies inside the China box, so the centre is shifted to 116.39776,
        // 39.91360, within 1e-5.
        assertEquals(116.39776, centre.getX(), 0.00001);
        assertEquals(39.91360, centre.getY(), 0.00001);
    }

    @Test
    public void withoutAFixTheButtonSaysSoAndLeavesTheMap() throws Exception {
        pressLocate();
        assertEquals(-1.0, LocateSingleton.getInstance().getLastLocation().mLon, 0);
        assertTrue(ShadowToast.showedToast("暂时无法获取您的位置"));
        // No centre is set, because locate() returns before centerAt.
        assertNull(mapView(main.get()).getCenter());
    }

    @Test
    public void withoutNetworkTheClientRestartsOnDeviceSensors() throws Exception {
        network.setDefaultNetworkActive(false);
        pressLocate();
        // Reads LocateSingleton's private static mClient by reflection; renaming that field breaks
        // this test.
        LocationClient client = ReflectionHelpers.getStaticField(LocateSingleton.class, "mClient");
        assertTrue(client.isStarted());
        assertEquals(LocationMode.Device_Sensors, client.getLocOption().getLocationMode());
    }

    @Test
    public void jobSchedulerWaitsUntilANetworkIsConnected() throws Exception {
        // No activity is started here, so NetworkMonitor is given the application context
        // directly.
        NetworkMonitor.setContext(app);
        network.setDefaultNetworkActive(false);
        JobScheduler job = JobScheduler.getInstance();
        job.loadPageAfterNetIsOK("http://127.0.0.1/");
        // Gives the job time to find no network; after the network comes back it has up to 3 s to
        // end.
        Thread.sleep(1500);
        assertTrue(job.isAlive());
        network.setDefaultNetworkActive(true);
        job.join(3000);
        assertFalse(job.isAlive());
    }

    /** Points outside China, which GCJ-02 leaves where they are. */
    @Test
    public void listenerTakesFirstAndLateFixesAndHoldsFastOnesUntilFiveAreStored() throws Exception {
        // Starts at -1.0 before any position.
        MyLocationListener listener = new MyLocationListener();
        assertEquals(-1.0, listener.getLocateInfo().mLat, 0);
        listener.onReceiveLocation(new BDLocation(10.0, 50.0, ""));
        assertEquals(10.0, listener.getLocateInfo().mLon, 0);
        for (int i = 0; i < 3; i++) {
            listener.onReceiveLocation(new BDLocation(10.001, 50.001, ""));
            // Positions arriving right after the first leave the reported longitude at 10.0.
            assertEquals(10.0, listener.getLocateInfo().mLon, 0);
        }
        listener.onReceiveLocation(new BDLocation(10.001, 50.001, ""));
        // The fifth stored position moves the longitude to 10.001, while the latitude is asserted
        // still at 50.0.
        assertEquals(10.001, listener.getLocateInfo().mLon, 0);
        assertEquals(50.0, listener.getLocateInfo().mLat, 0);

        Thread.sleep(2100);
        listener.onReceiveLocation(new BDLocation(11.123456789, 51.0, ""));
        // A position arriving more than 2 s later is taken at once, with its longitude cut to
        // seven decimals.
        assertEquals(11.1234567, listener.getLocateInfo().mLon, 0);
        assertEquals(51.0, listener.getLocateInfo().mLat, 0);
    }
}
