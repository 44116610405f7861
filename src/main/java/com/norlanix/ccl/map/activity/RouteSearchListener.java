/*
 * Handles Baidu map search callbacks for RouteResultActivity. A successful address lookup fills in
 * the activity's city name, closes dialog 1 and starts the transit search, so the city is set
 * before that search runs. Each of the three route callbacks forwards a result that has at least
 * one plan through postMessage with code 1, 2 or 3. A failure or an empty result becomes message 4
 * on the activity's handler, and the other callbacks do nothing.
 */
package com.norlanix.ccl.map.activity;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

final class RouteSearchListener implements MKSearchListener {

	RouteSearchListener(final RouteResultActivity activity) { this.activity = activity; }

	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int error) { 
		// A null result or a non-zero error leaves the city name unchanged and the transit search
		// unstarted.
		if (res != null && error == 0) {
			final String city = res.addressComponents.city;
			// strip the trailing "市" from the city name
			this.activity.cityName = city.endsWith("市") ? city.substring(0, city.lastIndexOf("市")) : city;
			this.activity.dismissDialog(1);
			this.activity.searchTransit();
		}
	}

	@Override
	public final void onGetPoiResult(final MKPoiResult res, final int bound, final int error) { }
	@Override
	public final void onGetTransitRouteResult(final MKTransitRouteResult res, final int error) {
		// A non-zero error, a null result and zero plans all become message 4. The order of the
		// checks means getNumPlan is never called on null.
		if (error != 0 || res == null || res.getNumPlan() == 0)
			this.activity.handler.sendEmptyMessage(4);
		else
			this.activity.postMessage(1, res);
	}
	@Override
	public final void onGetDrivingRouteResult(final MKDrivingRouteResult res, final int error) {
		// Same rule as the transit case, with code 2 for a usable driving result.
		if (error != 0 || res == null || res.getNumPlan() == 0)
			this.activity.handler.sendEmptyMessage(4);
		else
			this.activity.postMessage(2, res);
	}
	@Override
	public final void onGetWalkingRouteResult(final MKWalkingRouteResult res, final int error) {
		// Same rule again, with code 3 for a usable walking result.
		if (error != 0 || res == null || res.getNumPlan() == 0)
			this.activity.handler.sendEmptyMessage(4);
		else
			this.activity.postMessage(3, res);
	}
	@Override
	public final void onGetPoiDetailSearchResult(final int type, final int error) { }
	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult res, final int error) { }	
	@Override
	public final void onGetRGCShareUrlResult(final String str, final int key) { }
	@Override
	public final void onGetBusDetailResult(final MKBusLineResult mkBusLineResult, final int error) { }

	private final RouteResultActivity activity;

}
