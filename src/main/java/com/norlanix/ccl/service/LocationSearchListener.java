/*
 * Passes map search callbacks on to the location service, which uses only the reverse-geocoded
 * address results. Every other result type is received and dropped. The class holds no state
 * besides the service reference.
 */
package com.norlanix.ccl.service;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

final class LocationSearchListener implements MKSearchListener {
    final LocationService service;

    LocationSearchListener(LocationService service) {
        this.service = service;
    }

    @Override
    public final void onGetAddrResult(MKAddrInfo result, int iError) {
        // No check happens here: result and iError reach the service as received, even when result
        // is null.
        LocationService.handleAddrResult(this.service, result, iError);
    }

    @Override
    public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
    }

    @Override
    public final void onGetPoiDetailSearchResult(int type, int iError) {
    }

    @Override
    public final void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
    }

    @Override
    public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
    }

    @Override
    public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
    }

    @Override
    public final void onGetSuggestionResult(MKSuggestionResult result, int iError) {
    }

    @Override
    public final void onGetPoiResult(MKPoiResult result, int type, int iError) {
    }

    @Override
    public final void onGetRGCShareUrlResult(String url, int iError) {
    }
}
