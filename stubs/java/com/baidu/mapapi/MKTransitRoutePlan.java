// Stand-in for the Baidu map SDK's MKTransitRoutePlan: walks and rides that chain from start to end.
package com.baidu.mapapi;

import java.util.List;

public class MKTransitRoutePlan {
    private final List<MKRoute> walks;
    private final List<MKLine> lines;
    private final int distance;

    MKTransitRoutePlan(List<MKRoute> walks, List<MKLine> lines, int distance) {
        this.walks = walks;
        this.lines = lines;
        this.distance = distance;
    }

    public int getNumRoute() {
        return walks.size();
    }

    public MKRoute getRoute(int index) {
        return walks.get(index);
    }

    public int getNumLines() {
        return lines.size();
    }

    public MKLine getLine(int index) {
        return lines.get(index);
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
