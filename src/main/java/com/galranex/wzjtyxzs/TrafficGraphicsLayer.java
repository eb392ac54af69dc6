/*
 * A graphics layer whose renderer colours each graphic by its "k3" attribute through six class
 * breaks, using the same colours and bands as SymbolLineMapInstance. A refresh goes through
 * fetchData, which starts an AsyncQueryTask on the thread pool with this layer's query URL, but
 * only once JsonCacheInstance already holds cached JSON. A second layer can be stored as a backup
 * and read back; the shown code does not use that reference.
 */
package com.galranex.wzjtyxzs;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.renderer.ClassBreak;
import com.esri.core.renderer.ClassBreaksRenderer;
import com.esri.core.renderer.Renderer;
import com.esri.core.symbol.SimpleLineSymbol;

public class TrafficGraphicsLayer extends GraphicsLayer {

    private TrafficGraphicsLayer backupLayer = null;
    private Renderer renderer = null;
    private final String TAG = "TrafficGraphicsLayer";
    private String queryUrl = "";
    private MainActivity activity;





    public TrafficGraphicsLayer(MainActivity act) {
        super();
        queryUrl = "";
        activity = act;
        // Both constructors install the k3 renderer before the layer holds any graphics.
        setRenderForK3();
    }

    TrafficGraphicsLayer(String url, MainActivity act) {
        super();
        queryUrl = url;
        activity = act;
        setRenderForK3();
    }

    void setBackupLayer(TrafficGraphicsLayer layer) {
        backupLayer = layer;
    }

    TrafficGraphicsLayer getBackupLayer() {
        return backupLayer;
    }

    public void showAlertMessage(String message) {
        activity.showAlertMessage(message);
    }

    /**
     * Only the first call builds and installs a renderer; later calls keep the existing one.
     */
    public void setRenderForK3() {
        if (renderer == null) {
            renderer = makeRender();
            setRenderer(renderer);
        }
    }


    /**
     * Despite its name, this method only delegates to fetchData; the query work itself runs inside
     * the task.
     */
    public void runJobFromAnotherThread() {
        Log.e(TAG, "runJobFromAnotherThread called");

        fetchData();
    }


    public void fetchData() {
        // With no cached JSON the refresh is skipped and no task is created.
        if (JsonCacheInstance.getInstance().getJsonCache() == null) {
            Log.e(TAG, "fetchData the data is empty, will not execute the command");
            return;
        }
        Log.e(TAG, "fetchData called");

        AsyncQueryTask qt = new AsyncQueryTask(queryUrl, this);
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        qt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.e(TAG, "fetchData finished");
    }

    /**
     * Each break covers values from the previous break's max (starting at min 0) up to its own
     * max. For example, k3 = 3 lies above 2 and at or below 4, so it uses highClassBreak4's green.
     * No break defined here reaches past 10.
     */
    public Renderer makeRender() {
        ClassBreaksRenderer retVal = new ClassBreaksRenderer();
        retVal.setField("k3");
        retVal.setMinValue(0);


        SimpleLineSymbol lowLineSymbol = new SimpleLineSymbol(Color.argb(255, 178, 178, 178), 2);

        ClassBreak lowClassBreak = new ClassBreak();
        lowClassBreak.setLabel(".000000 - .000001");
        lowClassBreak.setClassMaxValue(0.000001);

        lowClassBreak.setSymbol(lowLineSymbol);


        SimpleLineSymbol mediumLineSymbol = new SimpleLineSymbol(Color.argb(255, 76, 230, 0), 2);
        ClassBreak mediumClassBreak = new ClassBreak();
        mediumClassBreak.setLabel(".000002 - 2.000000");
        mediumClassBreak.setClassMaxValue(2);

        mediumClassBreak.setSymbol(mediumLineSymbol);


        SimpleLineSymbol highLineSymbol4 = new SimpleLineSymbol(Color.rgb(152,230,0), 2);
        ClassBreak highClassBreak4 = new ClassBreak();
        highClassBreak4.setLabel("2.000001 - 4.000000");
        highClassBreak4.setClassMaxValue(4);

        highClassBreak4.setSymbol(highLineSymbol4);




        SimpleLineSymbol highLineSymbol6 = new SimpleLineSymbol(Color.argb(255, 230, 230, 0), 2);
        ClassBreak highClassBreak6 = new ClassBreak();
        highClassBreak6.setLabel("4.000001 - 6.000000");
        highClassBreak6.setClassMaxValue(6);


        highClassBreak6.setSymbol(highLineSymbol6);


        SimpleLineSymbol highLineSymbol8 = new SimpleLineSymbol(Color.rgb(230,152,0), 2);
        ClassBreak highClassBreak8 = new ClassBreak();
        highClassBreak8.setLabel("6.000001 - 8.000000");
        highClassBreak8.setClassMaxValue(8);
        highClassBreak8.setSymbol(highLineSymbol8);


        SimpleLineSymbol highLineSymbol10 = new SimpleLineSymbol(Color.rgb(230,0,0), 2);
        ClassBreak highClassBreak10 = new ClassBreak();
        highClassBreak10.setLabel("8.000001 - 10.000000");
        highClassBreak10.setClassMaxValue(10);
        highClassBreak10.setSymbol(highLineSymbol10);


        // Breaks are added in ascending order of their max values, so each band starts where the
        // previous one ends.
        retVal.addClassBreak(lowClassBreak);
        retVal.addClassBreak(mediumClassBreak);
        retVal.addClassBreak(highClassBreak4);

        retVal.addClassBreak(highClassBreak6);
        retVal.addClassBreak(highClassBreak8);

        retVal.addClassBreak(highClassBreak10);

        return retVal;
    }

    /**
     * Packs the channels into an ARGB int with full alpha; for example, (230, 0, 0) gives
     * 0xFFE60000.
     */
    private static int rgbToInt(int R,int G,int B){
        return	0xff000000|R<<16|G<<8|B;
    }
}
