/*
 * Fetches the "OBJECTID_1" and "k3" attributes of every feature from a query service off the UI
 * thread. It builds a styled graphic for each one, taking the geometry from the shared JSON cache
 * and the symbol from the "k3" value, and swaps the result into the traffic layer and its backup
 * layer. doInBackground runs realDoInBackground, then getGraphicsByFeatureSet, then the layer
 * swap, and onPostExecute shows an alert depending on whether a FeatureSet came back.
 * JsonCacheInstance must already hold the cache, because every returned id is looked up in it.
 */
package com.galranex.wzjtyxzs;

import android.os.AsyncTask;
import android.util.Log;

import com.esri.core.geometry.SpatialReference;
import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;
import com.esri.core.tasks.ags.query.Query;
import com.esri.core.tasks.ags.query.QueryTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AsyncQueryTask extends AsyncTask<Void, Void, FeatureSet> {
    private final String TAG = "AsyncQueryTask";
    private String queryUrl;
    private TrafficGraphicsLayer trafficGraphicsLayer = null;
    private Graphic[] dataToSet = null;

    AsyncQueryTask(String url, TrafficGraphicsLayer layer) {
        this.trafficGraphicsLayer = layer;
        this.queryUrl = url;
        Log.e(TAG, "AsyncQueryTask constructor finished");
    }

    private String getQueryUrl(){
        return queryUrl;
    }

    private TrafficGraphicsLayer getTrafficGraphicsLayer() {
        return trafficGraphicsLayer;
    }

    /**
     * Builds a new, unexecuted task with the same URL and the same layer reference, since an
     * AsyncTask instance can only be executed once.
     */
    public static AsyncQueryTask copy(AsyncQueryTask task){
        AsyncQueryTask newTask = new AsyncQueryTask(task.getQueryUrl(),
                                                    task.getTrafficGraphicsLayer());
        return newTask;
    }

    public void setTrafficLayer(TrafficGraphicsLayer traffic) {
        Log.e(TAG, "setTrafficLayer called");
        this.trafficGraphicsLayer = traffic;
    }

    public void addGraphicByFeatureSet(FeatureSet results) {
        Log.e(TAG, "addGraphicByFeatureSet called");
        if (results.getGraphics().length == 0) {
            Log.w(TAG, "addGraphicByFeatureSet getGraphics is 0");
            return;
        }
    }

    @Override
    protected FeatureSet doInBackground(Void... params) {
        Log.e(TAG, "doInBackground called, thread id is " + Thread.currentThread().getId());
        long timeStart = System.currentTimeMillis();
        FeatureSet results = null;

        try {
            // A null result from the query falls through getGraphicsByFeatureSet as null and ends
            // in the early return below.
            results = realDoInBackground();
            Graphic[] graphics = getGraphicsByFeatureSet(results);

            // Null covers an absent result set, an empty one, or a failure while building
            // graphics; returning null makes onPostExecute show the failure alert.
            if (graphics == null) {
                return null;
            }

            // Empty when every feature had a null or non-numeric "k3", in which case the layers
            // keep their previous graphics.
            if(graphics.length == 0){
                return null;
            }

            // 将拥堵数据放到新图层中，隐藏老的图层
            trafficGraphicsLayer.setVisible(false);
            // The backup layer still holds the previous graphics, so showing it while the main
            // layer is cleared and refilled keeps the map from going blank; the backup then
            // receives the same graphics for the next refresh.
            trafficGraphicsLayer.getBackupLayer().setVisible(true);
            trafficGraphicsLayer.removeAll();
            trafficGraphicsLayer.addGraphics(graphics);
            trafficGraphicsLayer.getBackupLayer().setVisible(false);
            trafficGraphicsLayer.setVisible(true);
            trafficGraphicsLayer.getBackupLayer().removeAll();
            trafficGraphicsLayer.getBackupLayer().addGraphics(graphics);
        }catch(Exception e){
            // Any exception, including from the layer calls, is reported as no data.
            Log.e(TAG, "realDoInBackground got exception" + e.getMessage());
            return null;
        }finally{
            // Runs on every exit path, early returns included; for example 2345 ms is logged as
            // 2.345.
            long timePassed = System.currentTimeMillis() - timeStart;
            Log.e(TAG, "doInBackground finished, it takes about " + timePassed/1000.0 + " to finish loading the data");
        }

        return results;
    }

    /**
     * The "1=1" clause matches every feature, and geometry is not returned because shapes come
     * from the cache keyed by "OBJECTID_1". Returns null if building or executing the query
     * throws.
     */
    public FeatureSet realDoInBackground(){
        FeatureSet results = null;
        try {
            QueryTask queryTask = new QueryTask(queryUrl);
            Query query = new Query();
            String[] outFields = {"OBJECTID_1", "k3"};
            query.setOutFields(outFields);
            query.setReturnGeometry(false);
            query.setWhere("1=1");
            // 4326 is the EPSG code for WGS 84.
            query.setInSpatialReference(SpatialReference.create(4326));
            results = queryTask.execute(query);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AsyncQueryTask", "AsyncQueryTask got exception during execute the job, exception is " + e.getMessage());
        }
        return results;
    }

    /**
     * Features with a null "k3" are dropped, and ones that fail to parse are logged and skipped.
     * Any other exception, such as an id absent from the cache or an unset cache, makes the whole
     * result null rather than a partial array.
     */
    private Graphic[] getGraphicsByFeatureSet(FeatureSet results){
        Graphic[] graphicsArray = null;

        try {
            if (results == null) {
                return null;
            }

            if (results.getGraphics().length == 0) {
                return null;
            }

            Map<String, Graphic> jsonCache = JsonCacheInstance.getInstance().getJsonCache();
            List<Graphic> graphicsList = new ArrayList<Graphic>();

            for (Graphic graphic : results.getGraphics()) {
                // The id goes through toString, so a numeric 42 is looked up as "42", which
                // matches how BackendJsonReader builds its keys.
                Graphic cache = jsonCache.get(graphic.getAttributeValue("OBJECTID_1").toString());
                Object orginalValueObj = graphic.getAttributeValue("k3");

                if (orginalValueObj != null) {
                    // 依据返回的k3（拥堵指数）的大小，创建符号以代表拥堵程度， 依据OBJECTID_1， 取空间位置
                    double orginalValue;
                    try {
                        // For example "3.5" becomes 3.5, while text such as "abc" throws and the
                        // feature is skipped.
                        orginalValue = Double.valueOf(orginalValueObj.toString());
                    } catch (Exception e) {
                        Log.e(TAG, "getGraphicsByFeatureSet exception " + e.getMessage());
                        continue;
                    }
                    graphicsList.add(new Graphic(cache.getGeometry(),
                            SymbolLineMapInstance.getInstance().getSymbolByValue(orginalValue),
                            graphic.getAttributes()));
                }
            }

            graphicsArray = graphicsList.toArray(new Graphic[graphicsList.size()]);
        }catch(Exception e){
            Log.e(TAG, "getGraphicsByFeatureSet got exception, error is " + e.getMessage());
            graphicsArray = null;
        }

        return graphicsArray;
    }

    @Override
    protected void onPostExecute(FeatureSet results) {
        Log.e(TAG, "onPostExecute called");
        if(results == null){
            Log.e(TAG, "FeatureSet is null， no data load");
            trafficGraphicsLayer.showAlertMessage("无法获取拥堵数据");
            return;
        }

        if(trafficGraphicsLayer.isVisible()) {
            trafficGraphicsLayer.showAlertMessage("拥堵数据更新完毕");
            return;
        }
    }
}
