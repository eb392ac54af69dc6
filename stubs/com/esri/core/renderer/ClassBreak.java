// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.renderer;

import com.esri.core.symbol.Symbol;

public class ClassBreak {
    private String label;
    private double classMaxValue;
    private Symbol symbol;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setClassMaxValue(double classMaxValue) {
        this.classMaxValue = classMaxValue;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }
}
