/*
 * Close-button handler for BaseSelectListActivity: it marks the list as closing and finishes with
 * RESULT_OK.
 */
package com.norlanix.ccl.base.activity;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final BaseSelectListActivity activity;

	CloseClickListener(BaseSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Setting the shared flag first keeps the next instance's initLayout from finishing it at
		// once.
		BaseSelectListActivity.isClosing = true;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
