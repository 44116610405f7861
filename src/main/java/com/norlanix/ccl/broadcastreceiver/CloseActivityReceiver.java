/*
 * Handles a broadcast by writing one info line to the log under the tag "test"; it reads nothing
 * from the intent and does nothing else.
 */
package com.norlanix.ccl.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norlanix.ccl.base.utils.AppConstants;

public class CloseActivityReceiver extends BroadcastReceiver implements AppConstants{

	/**
	 * 接收broadcast
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("test", "接收广播...");
	}

}
