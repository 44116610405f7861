/*
 * Confirm handler of the exit dialog. It starts the data service, stops the location service, and
 * sets pref.isRequestAds so the next start requests ads again. It then sends the close broadcast
 * that ActivityCloseReceiver turns into finish() on every registered BaseActivity.
 */
package com.norlanix.ccl.base.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.norlanix.util.PreferenceHelper;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setAction("com.norlanix.ccl.service.CynChrousDataService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(activity.getPackageName());
		// The service is started, not stopped, on exit, and like the location service it is
		// addressed by action, category and this package.
		activity.startService(intent);
		BaseActivity.stopLocationService(activity);
		PreferenceHelper.putBooleanPref(activity,
				"pref.isRequestAds", true);
		Log.i("MainActivity", "退出重置需要请求广告...");
		Intent closeIntent = new Intent();
		closeIntent.setAction("com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver");
		// Sent last, after the services and prefs are handled; the receiving activities, including
		// this one, finish on it.
		activity.sendBroadcast(closeIntent);
		Log.i("ccl", "PreferenceUtils.getSysIsLocateGPS(this)");
	}
}
