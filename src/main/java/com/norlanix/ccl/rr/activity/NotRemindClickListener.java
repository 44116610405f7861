/*
 * Handles the "don't remind" choice on the reminder dialog. It cancels the posted notification,
 * saves the notRemindMonths value from the launching intent against the reminder, and closes the
 * dialog.
 */
package com.norlanix.ccl.rr.activity;

import android.util.Log;
import android.view.View;

import com.norlanix.ccl.base.bank.RepayRemindDao;

final class NotRemindClickListener implements View.OnClickListener {
	final RepayRemindSettingActivity activity;

	NotRemindClickListener(RepayRemindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Log.i("RepayRemindSettingActivity", "取消 ..." + this.activity.notificationId);
		// notificationId is 0 when the intent carried no notification_id extra.
		this.activity.notificationManager.cancel(this.activity.notificationId);
		new RepayRemindDao().updateNoRemindMonth(this.activity.remindId,this.activity.notRemindMonths);
		this.activity.finish();
	}
}
