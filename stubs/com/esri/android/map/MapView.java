// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.esri.core.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/** The map view is a renderer: here a plain view that holds its layers and its centre. */
public class MapView extends View {
    private final List<Layer> layers = new ArrayList<Layer>();
    private Point center;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void centerAt(Point point, boolean animated) {
        center = point;
    }

    public Point getCenter() {
        return center;
    }
}
