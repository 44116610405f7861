/*
 * Makes the time list single-choice: on a tap, every row's check flag is set to "0", then the
 * tapped row's flag is set to "1", and the adapter is told to redraw.
 */
package com.norlanix.ccl.rr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.adapter.IntentKeys;

import java.util.Map;

final class TimeItemClickListener implements AdapterView.OnItemClickListener {
	final RepayRemindAdd_selectimeActivity activity;

	TimeItemClickListener(RepayRemindAdd_selectimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Skipped when the adapter is missing or empty. The clearing pass must run before the
		// marking step so that exactly one row ends up checked.
		if ((this.activity.timeAdapter != null) && (this.activity.timeAdapter.getCount() > 0)) {
			for (int i = 0; i < this.activity.timeAdapter.getCount(); i++) {
				((Map) this.activity.timeAdapter.getItem(i)).put(
						IntentKeys.keys[2], "0");
			}
			((Map) this.activity.timeAdapter.getItem(position)).put(
					IntentKeys.keys[2], "1");
			this.activity.timeAdapter.notifyDataSetChanged();
		}
	}
}
