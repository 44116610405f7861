/*
 * Connectivity receiver tied to one BaseActivity. It caches the network state in the activity's
 * networkAvailable flag and calls restartLocating only when that state actually changes.
 */
package com.norlanix.ccl.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.norlanix.ccl.broadcastreceiver.NetWorkStateChangeReceiver;
import com.norlanix.util.HttpUtils;

final class NetworkChangeReceiver extends NetWorkStateChangeReceiver {

	final BaseActivity activity;

	NetworkChangeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The parent receiver runs first, before this activity-specific handling.
		super.onReceive(context, intent);
		Log.i("ccl", "网络监听接收...");
		String action = intent.getAction();
		if (action != null
				&& ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean isNetworkStatus = HttpUtils.isNetworkConnected(activity);
			// Repeated broadcasts that report the same state are ignored, so restartLocating runs
			// once per change.
			if (isNetworkStatus != activity.networkAvailable) {
				Log.i("ccl", "网络状态发生变化..." + isNetworkStatus);
				activity.networkAvailable = isNetworkStatus;
				activity.restartLocating();
			}
		}

	}
}
