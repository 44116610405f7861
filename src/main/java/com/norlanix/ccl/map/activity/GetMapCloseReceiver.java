/*
 * A CloseActivityReceiver bound to one GetMapActivity; each broadcast it receives is logged under
 * the tag test and then finishes that activity, ignoring the intent's contents.
 */
package com.norlanix.ccl.map.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver;

final class GetMapCloseReceiver extends CloseActivityReceiver {
	final GetMapActivity activity;

	GetMapCloseReceiver(final GetMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Log.i("test", "接收广播...");
		activity.finish();
	}
}
