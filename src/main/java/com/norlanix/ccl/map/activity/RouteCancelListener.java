/*
 * Cancelling the dialog this listener is attached to sends the user from RouteResultActivity to
 * IndexActivity through ActivityNavigator.startActivityAndFinish.
 */
package com.norlanix.ccl.map.activity;

import android.content.DialogInterface;

import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;

final class RouteCancelListener implements DialogInterface.OnCancelListener { 
	
	RouteCancelListener(final RouteResultActivity activity) { this.activity = activity; }
	
	@Override
	public final void onCancel(final DialogInterface dialog) { 
		ActivityNavigator.startActivityAndFinish(activity, IndexActivity.class);
	}
	
	private final RouteResultActivity activity;
	
}
