// Stand-in for the Baidu map SDK's MyLocationOverlay: only an on/off flag; nothing is drawn.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    boolean enabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        enabled = true;
        return true;
    }

    public void disableMyLocation() {
        enabled = false;
    }
}
