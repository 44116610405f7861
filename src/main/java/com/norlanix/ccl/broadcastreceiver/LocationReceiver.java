/*
 * Implements AppConstants as a broadcast receiver but ignores every broadcast, because onReceive
 * is empty.
 */
package com.norlanix.ccl.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.base.utils.AppConstants;

public class LocationReceiver extends BroadcastReceiver implements AppConstants{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
