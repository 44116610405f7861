/*
 * Accepts broadcasts but takes no action, since its onReceive body is empty.
 */
package com.norlanix.ccl.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BankDataChangeReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
