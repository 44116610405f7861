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
			HashMap first_hm = (HashMap) activity.bottomItems.get(position);

			first_hm.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			if (activity.slider.getVisibility() == 8) {
				activity.slider.setVisibility(0);
			}

			GetMapActivity.showAddressTel(activity);
		} else if (position == 1) {
			GetMapActivity.showRouteResult(activity);
		} else if (position == 2) {
			GetMapActivity.shareBranchInfo(activity, false);
		} else if (position == 3) {
			// Applies the same marking to item 3, so bottomItems must hold at least four entries.
			HashMap first_hm = (HashMap) activity.bottomItems.get(position);

			first_hm.put(BottomBarAdapter.keys[4], "true");
			activity.bottomAdapter.notifyDataSetChanged();

			// 8 and 0 are View.GONE and View.VISIBLE.
			if (activity.slider2.getVisibility() == 8) {
				activity.slider2.setVisibility(0);
			}

			GetMapActivity.showReportOptions(activity);
		}
	}
}
