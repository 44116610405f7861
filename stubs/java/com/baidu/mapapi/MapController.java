// Stand-in for the Baidu map SDK's MapController: moves the centre and zoom of a MapView.
package com.baidu.mapapi;

public class MapController {
    GeoPoint center = new GeoPoint(0, 0);
    int zoom;

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public int setZoom(int level) {
        zoom = level;
        return level;
    }
}
