/*
 * Closes the recommendation detail screen when its back button is clicked, by calling finish on
 * the held activity.
 */
package com.norlanix.ccl.more.activity;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {

final ApplicationRecommendDetailActivity activity;

	DetailBackClickListener(ApplicationRecommendDetailActivity activity) {
	this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
