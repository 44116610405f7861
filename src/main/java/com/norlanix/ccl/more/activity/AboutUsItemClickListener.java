/*
 * Handles taps on the About Us bottom bar by opening IndexActivity through ActivityNavigator and
 * finishing this screen.
 */
package com.norlanix.ccl.more.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;

final class AboutUsItemClickListener implements AdapterView.OnItemClickListener {


final AboutUsActivity activity;

	AboutUsItemClickListener(AboutUsActivity activity) {
	this.activity = activity;
	}


@Override
public final void onItemClick(AdapterView<?> parent,
		View view, int position, long id) {
	// Only the first cell reacts; taps at any other position are ignored.
	if (position == 0) {
		ActivityNavigator.startActivityAndFinish(activity, IndexActivity.class);
	}
}
    
}
