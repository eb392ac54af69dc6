/*
 * Holds the process-wide map from "OBJECTID_1" strings to cached graphics: BackendJsonReader fills
 * it and AsyncQueryTask reads it. getJsonCache returns null until setJsonCache has run.
 */
package com.galranex.wzjtyxzs;

import com.esri.core.map.Graphic;

import java.util.Map;

public class JsonCacheInstance {
    private static JsonCacheInstance instance = null;
    private Map<String, Graphic> jsonCache = null;

    private JsonCacheInstance(){

    }

    public static JsonCacheInstance getInstance(){
        if(instance == null){
            instance = new JsonCacheInstance();
        }

        return instance;
    }

    public Map<String, Graphic> getJsonCache() {
        return jsonCache;
    }

    public void setJsonCache(Map<String, Graphic> jsonCache) {
        this.jsonCache = jsonCache;
    }
}
