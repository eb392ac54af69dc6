// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.android.map.ags;

import com.esri.android.map.Layer;

/** The tiled layer of a tile package on the device; the stand-in keeps its path and draws nothing. */
public class ArcGISLocalTiledLayer extends Layer {
    private final String path;

    public ArcGISLocalTiledLayer(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
