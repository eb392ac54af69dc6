// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.symbol;

public class SimpleLineSymbol implements Symbol {
    private final int color;
    private final float width;

    public SimpleLineSymbol(int color, float width) {
        this.color = color;
        this.width = width;
    }

    public int getColor() {
        return color;
    }
}
