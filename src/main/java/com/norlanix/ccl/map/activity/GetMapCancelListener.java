/*
 * When a dialog this listener is attached to is cancelled, it passes the GetMapActivity and
 * IndexActivity to ActivityNavigator.startActivityAndFinish, leaving the map screen for the index
 * screen.
 */
package com.norlanix.ccl.map.activity;

import android.content.DialogInterface;

import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;

final class GetMapCancelListener implements DialogInterface.OnCancelListener {
	final GetMapActivity activity;

	GetMapCancelListener(final GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		ActivityNavigator.startActivityAndFinish(activity, IndexActivity.class);
	}
}
