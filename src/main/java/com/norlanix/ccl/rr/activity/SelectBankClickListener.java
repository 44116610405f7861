/*
 * Starts the bank picker with request code 5 and is_first set to false. The chosen bank comes back
 * to RepayRemindActivity.onActivityResult, which then opens the time selection screen.
 */
package com.norlanix.ccl.rr.activity;

import android.os.Bundle;
import android.view.View;

import com.norlanix.util.ActivityNavigator;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;

final class SelectBankClickListener implements View.OnClickListener {
	final RepayRemindActivity activity;

	SelectBankClickListener(RepayRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_first", false);
		ActivityNavigator.startActivityForResultFade(activity, CommonSelectBankActivity.class, 5,bundle);
	}
}
