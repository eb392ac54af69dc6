// Stand-in for the ArcGIS Runtime SDK for Android 10.2 (not served): only what the app calls.
package com.esri.core.renderer;

/** How a layer draws graphics that carry no symbol; the stand-in draws nothing. */
public interface Renderer {
}
