/*
 * Broadcast receiver that finishes the BaseActivity it was created for, so one broadcast can close
 * every open activity of that kind.
 */
package com.norlanix.ccl.base.activity;

import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver;

final class ActivityCloseReceiver extends CloseActivityReceiver {
	final BaseActivity activity;

	ActivityCloseReceiver(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
