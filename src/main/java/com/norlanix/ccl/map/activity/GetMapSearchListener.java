/*
 * Receives search results from the Baidu map SDK for a GetMapActivity and draws route answers on
 * its map view. Only the driving, transit and walking callbacks act; the other callbacks have
 * empty bodies. Each acting callback, on error code 0 with a non-null result, replaces every
 * overlay on the map with one overlay built from the first plan, redraws the view and pans to the
 * route start. Otherwise it shows a short toast.
 */
package com.norlanix.ccl.map.activity;

import android.util.Log;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.norlanix.util.ToastHelper;

final class GetMapSearchListener implements MKSearchListener {
	final GetMapActivity activity;

	GetMapSearchListener(final GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(final MKAddrInfo mkAddrInfo,
			final int iError) {
	}

	@Override
	public final void onGetBusDetailResult(final MKBusLineResult mkBusLineResult,
			final int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(
			final MKDrivingRouteResult mkDrivingRouteResult, final int iError) {
		Log.i("map", "两点的距离成功...");
		// Only iError 0 counts as success, and a null result with code 0 still falls through to
		// the toast branch.
		if ((iError == 0) && (mkDrivingRouteResult != null)) {
			RouteOverlay routeOverlay = new RouteOverlay(activity,
					activity.mapView);

			Log.i("map", "两点的距离成功...显示方案...");
			// Only the first route of the first plan is drawn; any further plans or routes in the
			// result are ignored.
			routeOverlay.setData(mkDrivingRouteResult.getPlan(0).getRoute(0));
			// Clearing before adding keeps one route on screen; without it each new search would
			// stack on the previous overlays, and the clear also drops any other overlays the map
			// held.
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			activity.mapView.invalidate();

			// getStart().pt is the start node's point, so the map pans to where the route begins.
			activity.mapView.getController().animateTo(
					mkDrivingRouteResult.getStart().pt);
		} else {
			Log.i("map", "error" + iError + "   result: "
					+ mkDrivingRouteResult);
			ToastHelper.showShort(activity, "抱歉，未找到结果");
		}
	}

	@Override
	public final void onGetPoiDetailSearchResult(final int type, final int iError) {
	}

	@Override
	public final void onGetPoiResult(final MKPoiResult mkPoiResult, final int type,
			final int iError) {
	}

	@Override
	public final void onGetRGCShareUrlResult(final String url, final int iError) {
	}

	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult suggestionResult, final int iError) {
	}

	@Override
	public final void onGetTransitRouteResult(
			final MKTransitRouteResult mkTransitRouteResult, final int iError) {
		if ((iError == 0) && (mkTransitRouteResult != null)) {
			TransitOverlay transitOverlay = new TransitOverlay(activity,
					activity.mapView);
			// A transit plan is handed whole to TransitOverlay, rather than its first route as in
			// the driving and walking cases.
			transitOverlay.setData(mkTransitRouteResult.getPlan(0));
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(transitOverlay);
			activity.mapView.invalidate();

			activity.mapView.getController().animateTo(
					mkTransitRouteResult.getStart().pt);
		} else {
			ToastHelper.showShort(activity, "抱歉，未找到结果");
		}
	}

	@Override
	public final void onGetWalkingRouteResult(
			final MKWalkingRouteResult mkWalkingRouteResult, final int iError) {
		if ((iError == 0) && (mkWalkingRouteResult != null)) {
			RouteOverlay routeOverlay = new RouteOverlay(activity,
					activity.mapView);

			routeOverlay.setData(mkWalkingRouteResult.getPlan(0).getRoute(0));
			activity.mapView.getOverlays().clear();
			activity.mapView.getOverlays().add(routeOverlay);
			activity.mapView.invalidate();

			activity.mapView.getController().animateTo(
					mkWalkingRouteResult.getStart().pt);
		} else {
			ToastHelper.showShort(activity, "抱歉，未找到结果");
		}
	}
}
