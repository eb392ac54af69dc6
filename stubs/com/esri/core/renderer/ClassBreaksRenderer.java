// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.renderer;

import java.util.ArrayList;
import java.util.List;

public class ClassBreaksRenderer implements Renderer {
    private String field;
    private double minValue;
    private final List<ClassBreak> classBreaks = new ArrayList<ClassBreak>();

    public void setField(String field) {
        this.field = field;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void addClassBreak(ClassBreak classBreak) {
        classBreaks.add(classBreak);
    }
}
