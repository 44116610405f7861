/*
 * Click handler that closes the reminder dialog by finishing it, without cancelling the
 * notification or touching the stored reminder.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final RepayRemindSettingActivity activity;

	CloseClickListener(RepayRemindSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
