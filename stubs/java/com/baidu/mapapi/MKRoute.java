// Stand-in for the Baidu map SDK's MKRoute: a driven or walked stretch with its steps.
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {
    private final GeoPoint start;
    private final GeoPoint end;
    private final int distance;
    private final List<MKStep> steps;

    MKRoute(GeoPoint start, GeoPoint end, int distance, List<MKStep> steps) {
        this.start = start;
        this.end = end;
        this.distance = distance;
        this.steps = steps;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
