/*
 * Routes taps on a GetMapActivity bottom bar to static GetMapActivity helpers, reading and
 * changing the activity's bottomItems, bottomAdapter and slider fields directly.
 */
package com.norlanix.ccl.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.adapter.BottomBarAdapter;

import java.util.HashMap;

/**
 * Bottom bar actions: 0 shows address and phone, 1 the route details and 2 shares the text with info.
 * Other positions do nothing.
 */
final class GetMapItemClickListener implements AdapterView.OnItemClickListener {
	final GetMapActivity activity;

	GetMapItemClickListener(final GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (position == 0) {
			HashMap item = (HashMap) activity.bottomItems.get(position);

			// Marks the tapped row in place by storing "true" under BottomBarAdapter.keys[4];
			// notifyDataSetChanged redraws the list so the mark appears.
			item.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			if (activity.slider.getVisibility() == View.GONE) {
				activity.slider.setVisibility(View.VISIBLE);
			}

			GetMapActivity.showAddressTel(activity);
		} else if (position == 1) {
			GetMapActivity.showRouteResult(activity);
		} else if (position == 2) {
			// True here, while the extended listener passes false for the same position.
			GetMapActivity.shareBranchInfo(activity, true);
		}
	}
}
