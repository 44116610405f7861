/*
 * A CloseMapPageReceiver bound to one GetMapActivity; every broadcast it receives finishes that
 * activity, whatever the intent holds.
 */
package com.norlanix.ccl.map.activity;

import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.broadcastreceiver.CloseMapPageReceiver;

final class GetMapClosePageReceiver extends CloseMapPageReceiver {
	final GetMapActivity activity;

	GetMapClosePageReceiver(final GetMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		activity.finish();
	}
}
