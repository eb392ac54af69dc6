/*
 * Reads a JSON FeatureSet from a stream on a background thread and indexes its graphics by the
 * string form of "OBJECTID_1". On the UI thread it then publishes that map as the shared JSON
 * cache and asks the welcome page to open the main activity. If reading yields an empty string or
 * parsing throws, the cache is left unset and the main activity is not launched.
 */
package com.galranex.wzjtyxzs;

import android.os.AsyncTask;
import android.util.Log;

import com.esri.core.map.FeatureSet;
import com.esri.core.map.Graphic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;

public class BackendJsonReader extends AsyncTask<InputStreamReader, Void, Void> {
    private final String TAG = "BackendJsonReader";
    /**
     * Written on the background thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground completes; null tells onPostExecute that loading failed.
     */
    private Map<String, Graphic> mCache = null;
    private WelcomePage welcomePage;

    BackendJsonReader(WelcomePage page) {
        this.welcomePage = page;
    }

    /**
     * 真正执行后台任务的方法
     */
    @Override
    protected Void doInBackground(InputStreamReader... streamReaders) {
        Log.e(TAG, "doInBackground called, thread id is " + Thread.currentThread().getId());
        long timeStart = System.currentTimeMillis();

        // Only the first reader is used; any further arguments are ignored.
        InputStreamReader ir = streamReaders[0];
        String jsonData = getJsonFromFileToString(ir);

        // An empty string means the input was empty or reading threw an IOException.
        if ("".equals(jsonData)) {
            Log.e(TAG, "doInBackground jsonData is empty");
        } else {
            try {
                mCache = loadFromJsonCache(jsonData);
            } catch (Exception e) {
                Log.e(TAG, "doInBackground loadFromJsonCache got empty , exception " + e.getMessage());
                return null;
            }

            long timePassed = System.currentTimeMillis() - timeStart;
            Log.e(TAG, "doInBackground finished, it takes about " + timePassed / 1000.0 + " seconds to finish");
        }
        return null;
    }

    /**
     * 保存缓存并启动主界面
     */
    @Override
    protected void onPostExecute(Void retVal) {
        Log.e(TAG, "onPostExecute called");
        if(mCache == null) {
            Log.e(TAG, "onPostExecute got error, the cache is empty");
            return;
        }

        JsonCacheInstance.getInstance().setJsonCache(mCache);
        welcomePage.launchMainActivity();
    }

    /**
     * 将读取到的数据转换成字符串
     */
    private static String getJsonFromFileToString(InputStreamReader ir) {
        // readLine drops line breaks, so lines are joined with no separator; JSON stays valid this
        // way as long as no string value spans a line break.
        Log.e("BackendJsonReader", "getJsonFromFileToString called");
        StringBuilder stringBuilder = new StringBuilder();

        try {
            BufferedReader bufferedReader = new BufferedReader(ir);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return stringBuilder.toString();
    }

    /**
     * 把json数据转成graphics的hashmap
     */
    private static Map<String, Graphic> loadFromJsonCache(String jsonData) throws Exception {
        Log.e("BackendJsonReader", "loadFromJsonCache called");

        // ConcurrentHashMap rejects null keys and values.
        Map<String, Graphic> retval = new ConcurrentHashMap<String, Graphic>(16384);
        Log.e("BackendJsonReader", "ConcurrentHashMap create finished");

        JsonParser jp = null;

        FeatureSet fs;

        try {
            jp = new JsonFactory().createJsonParser(jsonData);
            // Advances the parser to the first token so that FeatureSet.fromJson starts at the
            // opening object.
            jp.nextToken();
            Log.e("start FeatureSet", "start");
            fs = FeatureSet.fromJson(jp);
            Log.e("end FeatureSet", "end");
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so that doInBackground logs it and leaves mCache null.
            throw e;
        }

        Log.e("BackendJsonReader", "loadFromJsonCache createJsonParser finished");
        Graphic[] graphics = fs.getGraphics();

        for (Graphic graphic : graphics) {
            // A missing id makes toString throw and aborts the whole load; with a duplicate id,
            // the later graphic replaces the earlier one.
            String key = graphic.getAttributeValue("OBJECTID_1").toString();
            retval.put(key, graphic);
        }
        return retval;
    }
}
