// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the answer to a driving search (see MKSearch).
package com.baidu.mapapi;

import java.util.List;

public class MKDrivingRouteResult {
    private final MKPlanNode start;
    private final List<MKRoutePlan> plans;

    MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
        this.start = start;
        this.plans = plans;
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public MKPlanNode getStart() {
        return start;
    }
}
