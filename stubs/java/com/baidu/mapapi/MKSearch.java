// Stand-in for the Baidu map SDK's MKSearch: reverse geocoding from the place table (Places) and
// route searches computed from the straight line between start and end. Each answer is posted on
// the main looper to the listener this search was initialised with, never delivered synchronously.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MKSearch {
    /** Error code of a search that found nothing. */
    private static final int NOT_FOUND = 100;
    /** Farthest transit trip served, in metres (a transit search stays within a city). */
    private static final int TRANSIT_MAX_METRES = 50000;
    /** Longest walk to or from a transit stop, in metres. */
    private static final double WALK_METRES = 300;
    /** Distance between two stops of a transit line, in metres. */
    private static final int STOP_METRES = 800;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler main = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return listener != null;
    }

    public int setDrivingPolicy(int policy) {
        return 0;
    }

    public int setTransitPolicy(int policy) {
        return 0;
    }

    /** Answers the nearest place of the place table, or error NOT_FOUND with a null result. */
    public int reverseGeocode(GeoPoint point) {
        final MKSearchListener to = listener;
        if (to == null) {
            return -1;
        }
        String[] place = Places.nearest(point);
        final MKAddrInfo info = place == null ? null : new MKAddrInfo();
        if (info != null) {
            info.addressComponents.province = place[2];
            info.addressComponents.city = place[3];
            info.addressComponents.district = place[4];
            info.strAddr = place[5];
        }
        main.post(() -> to.onGetAddrResult(info, info == null ? NOT_FOUND : 0));
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKSearchListener to = listener;
        if (to == null) {
            return -1;
        }
        final MKDrivingRouteResult result = new MKDrivingRouteResult(start,
                Collections.singletonList(new MKRoutePlan(Collections.singletonList(route(start.pt, end.pt)))));
        main.post(() -> to.onGetDrivingRouteResult(result, 0));
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKSearchListener to = listener;
        if (to == null) {
            return -1;
        }
        final MKWalkingRouteResult result = new MKWalkingRouteResult(start,
                Collections.singletonList(new MKRoutePlan(Collections.singletonList(route(start.pt, end.pt)))));
        main.post(() -> to.onGetWalkingRouteResult(result, 0));
        return 0;
    }

    /**
     * One plan: a walk to a stop, one line, a walk from its last stop to the end (or a single walk
     * when the trip is too short for a ride). Nothing is found beyond TRANSIT_MAX_METRES.
     */
    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        final MKSearchListener to = listener;
        if (to == null) {
            return -1;
        }
        List<MKTransitRoutePlan> plans = new ArrayList<>();
        if (distance(start.pt, end.pt) <= TRANSIT_MAX_METRES) {
            plans.add(transitPlan(start.pt, end.pt));
        }
        final MKTransitRouteResult result = new MKTransitRouteResult(start, end, plans);
        main.post(() -> to.onGetTransitRouteResult(result, plans.isEmpty() ? NOT_FOUND : 0));
        return 0;
    }

    private static MKTransitRoutePlan transitPlan(GeoPoint from, GeoPoint to) {
        int metres = distance(from, to);
        List<MKRoute> walks = new ArrayList<>();
        List<MKLine> lines = new ArrayList<>();
        if (metres < 2 * WALK_METRES + STOP_METRES) {
            walks.add(route(from, to));
            return new MKTransitRoutePlan(walks, lines, metres);
        }
        GeoPoint on = between(from, to, WALK_METRES / metres);
        GeoPoint off = between(from, to, 1 - WALK_METRES / metres);
        // stops are named by their side of the trip's main axis, e.g. 西 then 东 going east
        int north = to.getLatitudeE6() - from.getLatitudeE6();
        double east = (to.getLongitudeE6() - from.getLongitudeE6()) * Math.cos(Math.toRadians(from.getLatitudeE6() / 1E6));
        boolean alongLatitude = Math.abs(north) >= Math.abs(east);
        String onName = alongLatitude ? (north > 0 ? "南" : "北") : (east > 0 ? "西" : "东");
        String offName = alongLatitude ? (north > 0 ? "北" : "南") : (east > 0 ? "东" : "西");
        int ride = distance(on, off);
        int number = 1 + Math.floorMod(on.getLatitudeE6() / 1000 + off.getLongitudeE6() / 1000, 300);
        lines.add(new MKLine(number + "(" + onName + "站-" + offName + "站)", new MKPoiInfo(on, onName),
                new MKPoiInfo(off, offName), ride / STOP_METRES));
        walks.add(route(from, on));
        walks.add(route(off, to));
        return new MKTransitRoutePlan(walks, lines, distance(from, on) + ride + distance(off, to));
    }

    /** A straight route: a step "从起点向<方向>出发 - <n>米" (unless the points coincide), then "到达终点". */
    private static MKRoute route(GeoPoint from, GeoPoint to) {
        int metres = distance(from, to);
        List<MKStep> steps = new ArrayList<>();
        if (metres > 0) {
            double north = to.getLatitudeE6() - from.getLatitudeE6();
            double east = (to.getLongitudeE6() - from.getLongitudeE6())
                    * Math.cos(Math.toRadians(from.getLatitudeE6() / 1E6));
            int sector = (int) Math.round(Math.toDegrees(Math.atan2(east, north)) / 45);
            steps.add(new MKStep("从起点向" + DIRECTIONS[Math.floorMod(sector, 8)] + "出发 - " + metres + "米"));
        }
        steps.add(new MKStep("到达终点"));
        return new MKRoute(from, to, metres, steps);
    }

    private static GeoPoint between(GeoPoint from, GeoPoint to, double share) {
        return new GeoPoint(
                (int) Math.round(from.getLatitudeE6() + (to.getLatitudeE6() - from.getLatitudeE6()) * share),
                (int) Math.round(from.getLongitudeE6() + (to.getLongitudeE6() - from.getLongitudeE6()) * share));
    }

    /** Straight-line distance in metres (equirectangular, fine at city scale). */
    static int distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double x = dLon * Math.cos((lat1 + lat2) / 2);
        return (int) Math.round(Math.hypot(x, lat2 - lat1) * 6371000);
    }
}
