/*
 * Handles the "remind again" choice. It cancels the current notification and closes the dialog
 * without writing anything, unlike the "don't remind" listener, which also updates the stored
 * reminder.
 */
package com.norlanix.ccl.rr.activity;

import android.util.Log;
import android.view.View;

final class RepeatRemindClickListener implements View.OnClickListener {
	final RepayRemindSettingActivity activity;

	RepeatRemindClickListener(RepayRemindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.i("RepayRemindSettingActivity", "取消 ..."
				+ this.activity.notificationId);
		this.activity.notificationManager
				.cancel(this.activity.notificationId);
		this.activity.finish();
	}
}
