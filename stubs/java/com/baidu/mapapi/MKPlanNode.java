// Stand-in for the Baidu map SDK's MKPlanNode: a route search's start or end.
package com.baidu.mapapi;

public class MKPlanNode {
    public GeoPoint pt;
    public String name;
}
