// Stand-in for the Baidu map SDK's RouteOverlay: keeps the route it was given; nothing is drawn.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
    MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }
}
