/*
 * Dispatches messages on the thread whose Looper it was created on, by their what code, to the
 * static display methods of RouteResultActivity.
 */
package com.norlanix.ccl.map.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;

final class RouteResultHandler extends Handler {

	RouteResultHandler(final RouteResultActivity activity) { this.activity = activity; }

	@Override
	public final void handleMessage(final Message msg) {
		// Code 1 is transit, 2 is driving and 3 is walking, and each casts msg.obj to the matching
		// result type. Code 4 shows a fixed no-result message, and any other code is ignored.
		if (1 == msg.what) { RouteResultActivity.showTransitRoute(this.activity, (MKTransitRouteResult) msg.obj);
		} else if (2 == msg.what) { RouteResultActivity.showDrivingRoute(this.activity, (MKDrivingRouteResult) msg.obj);
		} else if (3 == msg.what) { RouteResultActivity.showWalkingRoute(this.activity, (MKWalkingRouteResult) msg.obj);
		} else if (4 == msg.what) { RouteResultActivity.showErrorMessage(this.activity, "抱歉，未找到结果"); }
	}

	private final RouteResultActivity activity;

}
