/*
 * Handles taps on a GetMapActivity bottom bar by position, reading and changing the activity's
 * bottomItems, bottomAdapter, slider and slider2 fields directly and delegating the real work to
 * static GetMapActivity helpers.
 */
package com.norlanix.ccl.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.adapter.BottomBarAdapter;

import java.util.HashMap;

/**
 * Same as GetMapItemClickListener, except the share leaves info out and position 3 opens the
 * report options under the second slider.
 */
final class GetMapExtendedItemClickListener implements AdapterView.OnItemClickListener {
	final GetMapActivity activity;

	GetMapExtendedItemClickListener(final GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (position == 0) {
			HashMap item = (HashMap) activity.bottomItems.get(position);

			// The row map is changed in place: storing "true" under BottomBarAdapter.keys[4] marks
			// it, and notifyDataSetChanged redraws the list so the mark shows.
			item.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			if (activity.slider.getVisibility() == View.GONE) {
				activity.slider.setVisibility(View.VISIBLE);
			}

			GetMapActivity.showAddressTel(activity);
		} else if (position == 1) {
			GetMapActivity.showRouteResult(activity);
		} else if (position == 2) {
			GetMapActivity.shareBranchInfo(activity, false);
		} else if (position == 3) {
			// Same marking as position 0, but on row 3 and with slider2; a slider is only ever
			// made visible here, never hidden.
			HashMap item = (HashMap) activity.bottomItems.get(position);

			item.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			if (activity.slider2.getVisibility() == View.GONE) {
				activity.slider2.setVisibility(View.VISIBLE);
			}

			GetMapActivity.showReportOptions(activity);
		}
	}
}
