/*
 * Handles the About Us back button by passing its held activity and MoreActivity to
 * ActivityNavigator.startActivityAndFinish.
 */
package com.norlanix.ccl.more.activity;

import android.view.View;

import com.norlanix.util.ActivityNavigator;

final class AboutUsBackClickListener implements View.OnClickListener {


final AboutUsActivity activity;

	AboutUsBackClickListener(AboutUsActivity activity) {
	this.activity = activity;
	}

@Override
public final void onClick(View view) {
	ActivityNavigator.startActivityAndFinish(activity, MoreActivity.class);
}
    
}
