package com.norlanix.ccl.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;

/**
 * Gets a location fix from LocationService for a screen. The boolean arguments say whether the
 * network is available. The handler gets -1 when it is not, 10000 once the service reports a
 * fix (pref.helplocation_issuccess), or 10001 with a text when none comes within the timeout.
 */
public final class LocationHelper {

	/** How long a fix is awaited, in ms. */
	static long timeout = 15000;

	final Handler handler;
	public Context context;

	public LocationHelper(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public LocationHelper(Context context) {
		this(null, context);
	}

	/** Reports a fix the service already has at once; otherwise waits for one. */
	public void checkLocationService(boolean networkAvailable) {
		if (!networkAvailable) {
			MessageSender.sendMessage(handler, -1);
			return;
		}
		startLocationService();
		if (PreferenceHelper.getBooleanPref(context, "pref.helplocation_issuccess")) {
			MessageSender.sendMessage(handler, 10000);
		} else {
			new CountdownThread(timeout, listener, context).start();
		}
	}

	/** Asks the service for a new fix and waits for it. */
	public void checkLocationServiceAgain(boolean networkAvailable) {
		if (!networkAvailable) {
			MessageSender.sendMessage(handler, -1);
			return;
		}
		startLocationService();
		sendLocationBroadcast(new Intent("com.norlanix.ccl.broadcastreceiver.RefGpsReceiver"));
	}

	public void startGpsReceiver(boolean networkAvailable) {
		checkLocationServiceAgain(networkAvailable);
	}

	/** Sends the refresh request (the RefGpsReceiver broadcast) and waits for the fix. */
	public void sendLocationBroadcast(Intent intent) {
		context.sendBroadcast(intent);
		new CountdownThread(timeout, listener, context).start();
	}

	private void startLocationService() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (BaseActivity.isServiceRunning(manager.getRunningServices(150), "com.norlanix.ccl.service.LocationService")) {
			return;
		}
		Intent intent = new Intent("com.norlanix.ccl.service.LocationService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}

	private final CountdownListener listener = new CountdownListener() {
		@Override
		public void onSuccess() {
			MessageSender.sendMessage(handler, 10000);
		}

		@Override
		public void onTimeout() {
			MessageSender.sendMessage(handler, 10001, "定位超时,点击刷新!");
		}
	};
}
