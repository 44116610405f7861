/*
 * Cancels a posted notification when its broadcast arrives: the intent carries the notification id
 * under "notification_id", and the system NotificationManager cancels that id.
 */
package com.norlanix.ccl.broadcastreceiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.base.utils.AppConstants;

public class CloseNotificationReceiver extends BroadcastReceiver implements AppConstants{
	
	NotificationManager notificationManager;
	int notificationId;

	/**
	 * 接收broadcast，取消对应的通知
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		notificationId = intent.getIntExtra("notification_id", 0);
		// A missing extra defaults to 0, so an intent with no id, or with a zero or negative id,
		// cancels nothing.
		if (notificationId > 0){
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
		}
	}

}
