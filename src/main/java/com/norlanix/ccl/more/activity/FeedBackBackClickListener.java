/*
 * Click handler for the feedback screen that finishes FeedBackActivity when the title-bar back
 * button is tapped. Clicks from any other view id are ignored.
 */
package com.norlanix.ccl.more.activity;

import android.view.View;

import com.norlanix.ccl.R;

final class FeedBackBackClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackBackClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.btn_back_titlebar:
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
