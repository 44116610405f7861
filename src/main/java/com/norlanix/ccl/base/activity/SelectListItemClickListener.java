/*
 * Item-click handler for BaseSelectListActivity. It marks the clicked entry as the only checked
 * one and refreshes the list. It then returns the checked entry's name, value and hint, plus the
 * button id, to the caller with result code 10003 and closes the screen.
 */
package com.norlanix.ccl.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.base.adapter.IntentKeys;
import com.norlanix.ccl.base.po.SelectRadioPo;

final class SelectListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseSelectListActivity activity;

	SelectListItemClickListener(BaseSelectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Each item's label is reset to "0" and the clicked one set to "1", so exactly one entry
		// is marked before the list redraws.
		if (activity.adapter != null && activity.adapter.getCount() > 0) {
			int length = activity.adapter.getCount();
			for (int index = 0; index < length; index++) {
				((SelectRadioPo) activity.adapter.getItem(index))
						.setRadioLabel("0");
			}
			((SelectRadioPo) activity.adapter.getItem(position))
					.setRadioLabel("1");
			activity.adapter.notifyDataSetChanged();
		}
		Intent data = activity.getIntent();
		// The returned entry is the one the adapter reports through getCheckedPosition, read after
		// the labels were updated.
		SelectRadioPo selItem = (SelectRadioPo) activity.adapter
				.getItem(activity.adapter.getCheckedPosition());
		data.putExtra(IntentKeys.keys[0], selItem.getRadioName());
		data.putExtra(IntentKeys.keys[1], selItem.getRadioValue());
		data.putExtra("itemRemark", selItem.getRadioHint());
		data.putExtra("selectButtonId", activity.selectButtonId);
		// Marking the list as closing keeps the next BaseSelectListActivity from finishing itself
		// in initLayout.
		BaseSelectListActivity.isClosing = true;
		activity.setResult(10003, data);
		activity.finish();
	}
}
