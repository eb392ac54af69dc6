/*
 * Runs the whole app once for inspection. It sets a mounted card with room, a GPS position in
 * Wenzhou's range and a local feature server reading roads.json. It then opens WelcomePage and
 * lets it start the main screen, and waits for either traffic toast. Afterwards it prints every
 * toast shown, each map layer (with the file path for the tiled one), and each traffic graphic's
 * id, k3 value and colour.
 */
package com.galranex.wzjtyxzs;

import static com.galranex.wzjtyxzs.AppDriver.mapView;
import static com.galranex.wzjtyxzs.AppDriver.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.Toast;

import com.esri.android.map.Layer;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleLineSymbol;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app from its launcher activity on a device set as a phone would be, with the
 * feature-service stand-in running, and prints what the screens showed. Run by the README's start
 * command only; it presses nothing and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppDriver.setStorage(Environment.MEDIA_MOUNTED, AppDriver.ROOMY);
        // 120.6551, 28.0118 falls inside the China box, so locating would apply the GCJ offset.
        AppDriver.setGpsFix(120.6551, 28.0118);
        HttpServer server = AppDriver.startFeatureServer(new File("stubs/featureserver/roads.json"));

        ActivityController<MainActivity> main = AppDriver.start(Robolectric.buildActivity(WelcomePage.class));
        // Either the success or the failure toast ends the wait; past 30 s the wait fails on its
        // timeout.
        waitUntil(() -> ShadowToast.showedToast("拥堵数据更新完毕") || ShadowToast.showedToast("无法获取拥堵数据"), 30000);

        System.out.println("Toasts:");
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toast text is read from the shadow's private field by reflection.
            System.out.println("  " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        System.out.println("Map layers:");
        for (Layer layer : mapView(main.get()).getLayers()) {
            System.out.println("  " + layer.getClass().getSimpleName() + (layer instanceof ArcGISLocalTiledLayer
                    ? " " + ((ArcGISLocalTiledLayer) layer).getPath() : ""));
        }
        System.out.println("Traffic graphics:");
        for (Graphic graphic : main.get().mLayer7.getGraphics()) {
            // Masking with 0xFFFFFF drops alpha, so Color.rgb(230, 0, 0), 0xFFE60000, prints as
            // #E60000.
            System.out.printf("  OBJECTID_1 %s  k3 %s  colour #%06X%n", graphic.getAttributeValue("OBJECTID_1"),
                    graphic.getAttributeValue("k3"), ((SimpleLineSymbol) graphic.getSymbol()).getColor() & 0xFFFFFF);
        }
        // Destroying the screen first stops its timer thread before the server goes away.
        main.pause().stop().destroy();
        server.stop(0);
    }
}
