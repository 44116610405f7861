/*
 * Handles the recommendation screen's back button by passing its held activity and MoreActivity to
 * ActivityNavigator.startActivityAndFinish.
 */
package com.norlanix.ccl.more.activity;

import android.view.View;

import com.norlanix.util.ActivityNavigator;

final class RecommondBackClickListener implements View.OnClickListener {


final ApplicationRecommondActivity activity;

	RecommondBackClickListener(ApplicationRecommondActivity activity) {
	this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		ActivityNavigator
		.startActivityAndFinish(activity, MoreActivity.class);
	}
    
}
