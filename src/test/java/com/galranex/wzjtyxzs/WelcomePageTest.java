/*
 * Tests startup from the launcher activity: building the road index, staying on the splash screen
 * with empty road data, the back key finishing every registered activity, and installing and
 * loading the offline map. Storage state and free space are set before start. Each test then waits
 * on the main looper for the map's three layers or for the next started activity.
 */
package com.galranex.wzjtyxzs;

import static com.galranex.wzjtyxzs.AppDriver.ROOMY;
import static com.galranex.wzjtyxzs.AppDriver.mapView;
import static com.galranex.wzjtyxzs.AppDriver.setStorage;
import static com.galranex.wzjtyxzs.AppDriver.start;
import static com.galranex.wzjtyxzs.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.esri.android.map.ags.ArcGISLocalTiledLayer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start from the launcher, the exit by the back key, the offline map. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePageTest {
    /**
     * JUnit makes a new instance per test, so every test gets a fresh WelcomePage controller.
     */
    private final ActivityController<WelcomePage> welcome = Robolectric.buildActivity(WelcomePage.class);
    private ActivityController<MainActivity> main;

    @After
    public void stopMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void startIndexesTheRoadsAndOpensTheMainScreen() throws Exception {
        main = start(welcome);
        // The app's road data gives four cached entries, keyed by OBJECTID_1 as a string.
        assertEquals(4, JsonCacheInstance.getInstance().getJsonCache().size());
        assertEquals(2, JsonCacheInstance.getInstance().getJsonCache().get("2").getAttributeValue("OBJECTID_1"));
    }

    @Test
    public void emptyDataFileStaysOnTheSplashScreen() throws Exception {
        WelcomePage page = welcome.setup().get();
        // getNextStartedActivity also removes that intent, so the later assertNull sees only what
        // the empty read starts.
        waitUntil(() -> shadowOf(page).getNextStartedActivity() != null, 10000);
        // get() waits for the background read to finish; idling the looper then runs anything it
        // posted to the main thread.
        new BackendJsonReader(page).execute(new InputStreamReader(new ByteArrayInputStream(new byte[0]))).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backKeyFinishesEveryActivity() throws Exception {
        main = start(welcome);
        // The key goes to WelcomePage, yet MainActivity also finishes, because it added itself to
        // AppInstance in onCreate.
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.get().isFinishing());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void installsTheMapOnceAndLoadsIt() throws Exception {
        setStorage(Environment.MEDIA_MOUNTED, ROOMY);
        main = start(welcome);
        // Three layers means loadMap has run after the install finished.
        waitUntil(() -> mapView(main.get()).getLayers().size() == 3, 10000);

        File installed = new File(Environment.getExternalStorageDirectory(), "map2.tpk");
        byte[] asset = main.get().getAssets().open("map2.tpk").readAllBytes();
        // The installed file must equal the asset byte for byte.
        assertArrayEquals(asset, Files.readAllBytes(installed.toPath()));
        assertTrue(ShadowToast.showedToast("正在安装离线地图,请稍候"));
        assertTrue(ShadowToast.showedToast("离线地图安装完毕"));
        ArcGISLocalTiledLayer tiled = (ArcGISLocalTiledLayer) mapView(main.get()).getLayers().get(0);
        // The base layer reads the file from its installed absolute path.
        assertEquals(installed.getAbsolutePath(), tiled.getPath());
    }

    @Test
    public void noSdCardOrNoSpaceShowsItsTextAndStillLoadsTheMap() throws Exception {
        // A removed card stops the install, but the map is still loaded.
        setStorage(Environment.MEDIA_REMOVED, ROOMY);
        main = start(welcome);
        waitUntil(() -> mapView(main.get()).getLayers().size() == 3, 10000);
        assertTrue(ShadowToast.showedToast("未检测到SD卡，地图无法正常安装"));
        // The first screen is destroyed before the second is built, so only one timer thread runs.
        main.pause().stop().destroy();

        // One free 4 KiB block is too little room for the map.
        setStorage(Environment.MEDIA_MOUNTED, 1);
        // Built directly, without WelcomePage, since only the install check is under test.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> mapView(main.get()).getLayers().size() == 3, 10000);
        assertTrue(ShadowToast.showedToast("内存空间不足，无法安装地图"));
    }
}
