// Stand-in for the Baidu map SDK's TransitOverlay: keeps the plan it was given; nothing is drawn.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
    MKTransitRoutePlan plan;

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }
}
