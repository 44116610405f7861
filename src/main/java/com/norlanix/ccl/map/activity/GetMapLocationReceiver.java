/*
 * On each broadcast it receives, dismisses GetMapActivity's dialog with id 1 and then asks the
 * activity to plan a route from the current location.
 */
package com.norlanix.ccl.map.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlanix.ccl.broadcastreceiver.LocationReceiver;

final class GetMapLocationReceiver extends LocationReceiver {
	final GetMapActivity activity;

	GetMapLocationReceiver(final GetMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Log.i("map", "接收到广播.....");

		activity.dismissDialog(1);
		activity.planRouteFromLocation();
	}
}
