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
			HashMap first_hm = (HashMap) activity.bottomItems.get(position);

			// Marks item 0 through keys[4], then refreshes the adapter so the bar redraws.
			first_hm.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			// 8 and 0 are View.GONE and View.VISIBLE.
			if (activity.slider.getVisibility() == 8) {
				activity.slider.setVisibility(0);
			}

			GetMapActivity.showAddressTel(activity);
		} else if (position == 1) {
			GetMapActivity.showRouteResult(activity);
		} else if (position == 2) {
			GetMapActivity.shareBranchInfo(activity, true);
		}
	}
}
