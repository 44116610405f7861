// Stand-in for the Baidu map SDK's MKLine: a transit ride from one stop to another.
package com.baidu.mapapi;

public class MKLine {
    private final String title;
    private final MKPoiInfo getOn;
    private final MKPoiInfo getOff;
    private final int viaStops;

    MKLine(String title, MKPoiInfo getOn, MKPoiInfo getOff, int viaStops) {
        this.title = title;
        this.getOn = getOn;
        this.getOff = getOff;
        this.viaStops = viaStops;
    }

    public String getTitle() {
        return title;
    }

    public MKPoiInfo getGetOnStop() {
        return getOn;
    }

    public MKPoiInfo getGetOffStop() {
        return getOff;
    }

    public int getNumViaStops() {
        return viaStops;
    }
}
