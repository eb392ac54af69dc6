// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.tasks.ags.query;

import com.esri.core.map.FeatureSet;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends a query to a map or feature service layer over HTTP and reads the Esri JSON answer. */
public class QueryTask {
    private final String url;

    public QueryTask(String url) {
        this.url = url;
    }

    public FeatureSet execute(Query query) throws Exception {
        String address = url + "/query?where=" + URLEncoder.encode(query.where, "UTF-8")
                + "&outFields=" + URLEncoder.encode(String.join(",", query.outFields), "UTF-8")
                + "&returnGeometry=" + query.returnGeometry
                + "&inSR=" + query.inSpatialReference.getID() + "&f=json";
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonParser parser = new JsonFactory().createJsonParser(in);
            parser.nextToken();
            return FeatureSet.fromJson(parser);
        } finally {
            connection.disconnect();
        }
    }
}
