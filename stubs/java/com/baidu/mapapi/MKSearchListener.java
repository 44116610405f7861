// Stand-in for the Baidu map SDK's MKSearchListener: the callbacks MKSearch posts its results to.
package com.baidu.mapapi;

public interface MKSearchListener {
    void onGetAddrResult(MKAddrInfo result, int error);

    void onGetPoiResult(MKPoiResult result, int type, int error);

    void onGetTransitRouteResult(MKTransitRouteResult result, int error);

    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetWalkingRouteResult(MKWalkingRouteResult result, int error);

    void onGetPoiDetailSearchResult(int type, int error);

    void onGetSuggestionResult(MKSuggestionResult result, int error);

    void onGetRGCShareUrlResult(String url, int error);

    void onGetBusDetailResult(MKBusLineResult result, int error);
}
