// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.map;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Graphics read from an Esri JSON feature set; null until fromJson fills them. */
public class FeatureSet {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private Graphic[] graphics;

    public Graphic[] getGraphics() {
        return graphics;
    }

    /** Reads a feature set from a parser that stands on its opening brace. */
    public static FeatureSet fromJson(JsonParser parser) throws Exception {
        List<Graphic> read = new ArrayList<Graphic>();
        // Only the features member is kept and all others are skipped, unlike the SDK's
        // FeatureSet, which also reads spatialReference and fields.
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
            String field = parser.getCurrentName();
            if (parser.nextToken() == JsonToken.START_ARRAY && "features".equals(field)) {
                while (parser.nextToken() == JsonToken.START_OBJECT) {
                    read.add(readFeature(parser));
                }
            } else {
                parser.skipChildren();
            }
        }
        FeatureSet featureSet = new FeatureSet();
        featureSet.graphics = read.toArray(new Graphic[0]);
        return featureSet;
    }

    @SuppressWarnings("unchecked")
    private static Graphic readFeature(JsonParser parser) throws Exception {
        Geometry geometry = null;
        Map<String, Object> attributes = new HashMap<String, Object>();
        while (parser.nextToken() == JsonToken.FIELD_NAME) {
            String field = parser.getCurrentName();
            JsonToken value = parser.nextToken();
            if (value == JsonToken.START_OBJECT && "geometry".equals(field)) {
                geometry = GeometryEngine.jsonToGeometry(parser).getGeometry();
            } else if (value == JsonToken.START_OBJECT && "attributes".equals(field)) {
                attributes = MAPPER.readValue(parser, Map.class);
            } else {
                parser.skipChildren();
            }
        }
        return new Graphic(geometry, null, attributes);
    }
}
