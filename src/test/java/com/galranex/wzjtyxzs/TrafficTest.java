/*
 * Tests the traffic layer against a local feature server whose roads file each test can rewrite.
 * writeK3 builds the feature JSON, starting the app from WelcomePage triggers the first fetch, and
 * the tests then check line colours by road id, the refresh timer and handling of a failed fetch.
 * k3ClassBounds calls the colour lookup directly to pin each class edge.
 */
package com.galranex.wzjtyxzs;

import static com.galranex.wzjtyxzs.AppDriver.start;
import static com.galranex.wzjtyxzs.AppDriver.startFeatureServer;
import static com.galranex.wzjtyxzs.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleLineSymbol;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The traffic layer from the feature service, and its refresh every 60 s. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    /**
     * Expected colours for the k3 classes; k3ClassBounds shows which values map to which.
     */
    private static final int RED = Color.rgb(230, 0, 0);
    private static final int YELLOW = Color.rgb(230, 230, 0);
    private static final int LIGHT_GREEN = Color.rgb(78, 230, 0);
    private static final int GREY = Color.rgb(178, 178, 178);

    private File data;
    private HttpServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        data = File.createTempFile("roads", ".json");
        // Four roads: two numeric k3 values, a JSON null and a string. Only ids 1 and 2 are
        // expected on the layer.
        writeK3("9.2", "5.1", "null", "\"heavy\"");
        server = startFeatureServer(data);
    }

    @After
    public void stop() {
        server.stop(0);
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private void writeK3(String... k3) throws Exception {
        StringBuilder features = new StringBuilder();
        for (int i = 0; i < k3.length; i++) {
            // Each value is pasted in as raw JSON. For example, writeK3("1.5") writes
            // {"features":[{"attributes":{"OBJECTID_1":1,"k3":1.5}}]}, and "null" becomes a JSON
            // null.
            features.append(i == 0 ? "" : ",").append("{\"attributes\":{\"OBJECTID_1\":").append(i + 1)
                    .append(",\"k3\":").append(k3[i]).append("}}");
        }
        Files.writeString(data.toPath(), "{\"features\":[" + features + "]}");
    }

    /** OBJECTID_1 to line colour of each graphic on the layer. */
    private static Map<Object, Integer> colours(Graphic[] graphics) {
        // TreeMap keyed by OBJECTID_1; a repeated id keeps the colour of the last graphic with
        // that id.
        Map<Object, Integer> colours = new TreeMap<Object, Integer>();
        for (Graphic graphic : graphics) {
            colours.put(graphic.getAttributeValue("OBJECTID_1"), ((SimpleLineSymbol) graphic.getSymbol()).getColor());
        }
        return colours;
    }

    @Test
    public void trafficLayerDrawsEachRoadWithANumericK3InItsClassColour() throws Exception {
        main = start(Robolectric.buildActivity(WelcomePage.class));
        waitUntil(() -> ShadowToast.showedToast("拥堵数据更新完毕"), 10000);

        TrafficGraphicsLayer layer = main.get().mLayer7;
        // 9.2 falls in the red class (8.01–10) and 5.1 in the yellow one (4.01–6).
        assertEquals(Map.of(1, RED, 2, YELLOW), colours(layer.getGraphics()));
        assertArrayEquals(layer.getGraphics(), layer.getBackupLayer().getGraphics());
        // The graphic for id 1 holds the very geometry object cached under "1", not a copy.
        assertSame(JsonCacheInstance.getInstance().getJsonCache().get("1").getGeometry(),
                layer.getGraphics()[0].getGeometry());
    }

    @Test
    public void timerRefreshesTheVisibleMapAfterSixtySeconds() throws Exception {
        main = start(Robolectric.buildActivity(WelcomePage.class));
        TrafficGraphicsLayer layer = main.get().mLayer7;
        waitUntil(() -> layer.getGraphics().length == 2, 10000);
        // 1.5 is in the light-green class, so only a refetch can change id 1's colour.
        writeK3("1.5", "5.1");
        Thread.sleep(50000);
        // Fifty seconds after the first load, no refresh has happened yet.
        assertEquals(RED, (int) colours(layer.getGraphics()).get(1));
        // The refresh at about 60 s must show the new value within the next 20 s.
        waitUntil(() -> colours(layer.getGraphics()).get(1) == LIGHT_GREEN, 20000);
    }

    @Test
    public void timerRefreshesAgainAfterARefreshThrows() throws Exception {
        main = start(Robolectric.buildActivity(WelcomePage.class));
        MainActivity activity = main.get();
        waitUntil(() -> activity.mLayer7.getGraphics().length == 2, 10000);
        TrafficGraphicsLayer layer = new TrafficGraphicsLayer(activity.getString(R.string.layer7_url), activity) {
            private boolean thrown = false;

            @Override
            public void runJobFromAnotherThread() {
                if (!thrown) {
                    thrown = true;
                    // Only the first timer call throws; later calls behave normally.
                    throw new IllegalStateException("layer not ready");
                }
                super.runJobFromAnotherThread();
            }
        };
        layer.setBackupLayer(new TrafficGraphicsLayer(activity));
        activity.mLayer7 = layer;
        // 130 s covers two 60 s periods plus margin, so the timer must keep going after the throw.
        waitUntil(() -> layer.getGraphics().length == 2, 130000);
    }

    @Test
    public void unreachableServiceShowsNoData() throws Exception {
        // With the server stopped before start, the first fetch fails and the layer stays empty.
        server.stop(0);
        main = start(Robolectric.buildActivity(WelcomePage.class));
        waitUntil(() -> ShadowToast.showedToast("无法获取拥堵数据"), 10000);
        assertEquals(0, main.get().mLayer7.getGraphics().length);
    }

    @Test
    public void k3ClassBounds() {
        SymbolLineMapInstance symbols = SymbolLineMapInstance.getInstance();
        // Upper bounds are inclusive: 10 is red and 10.5 grey, 8 is orange, 4 light yellow-green,
        // and 2 and 0.00001 light green. 0.000001, 0 and -1 are grey.
        double[] values = {10.5, 10, 8.01, 8, 6, 4.01, 4, 2, 0.00001, 0.000001, 0, -1};
        int[] expected = {GREY, RED, RED, Color.rgb(230, 152, 0), YELLOW, YELLOW, Color.rgb(152, 230, 0),
                LIGHT_GREEN, LIGHT_GREEN, GREY, GREY, GREY};
        for (int i = 0; i < values.length; i++) {
            assertEquals("k3 " + values[i], expected[i], symbols.getSymbolByValue(values[i]).getColor());
        }
    }
}
