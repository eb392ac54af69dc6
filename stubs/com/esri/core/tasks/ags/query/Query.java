// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.tasks.ags.query;

import com.esri.core.geometry.SpatialReference;

public class Query {
    String where;
    String[] outFields;
    boolean returnGeometry;
    SpatialReference inSpatialReference;

    public void setWhere(String where) {
        this.where = where;
    }

    public void setOutFields(String[] outFields) {
        this.outFields = outFields;
    }

    public void setReturnGeometry(boolean returnGeometry) {
        this.returnGeometry = returnGeometry;
    }

    public void setInSpatialReference(SpatialReference inSpatialReference) {
        this.inSpatialReference = inSpatialReference;
    }
}
