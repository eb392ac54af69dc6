// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.android.map;

import com.esri.core.map.Graphic;
import com.esri.core.renderer.Renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds graphics; it is filled from background threads and read on the main thread. */
public class GraphicsLayer extends Layer {
    private final List<Graphic> graphics = new CopyOnWriteArrayList<Graphic>();
    private Renderer renderer;

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void addGraphics(Graphic[] added) {
        for (Graphic graphic : added) {
            graphics.add(graphic);
        }
    }

    public void removeAll() {
        graphics.clear();
    }

    public Graphic[] getGraphics() {
        return graphics.toArray(new Graphic[0]);
    }
}
