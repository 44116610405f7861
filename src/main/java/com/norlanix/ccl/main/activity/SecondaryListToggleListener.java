/*
 * Flips the checked flag of a tapped row in the section adapter between "true" and "false" and
 * redraws the list, the same toggle BankListToggleListener applies to the bank adapter.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.adapter.BaseListAdapter;

import java.util.HashMap;

final class SecondaryListToggleListener implements AdapterView.OnItemClickListener {
    final SelectBankActivity activity;

    SecondaryListToggleListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HashMap item = (HashMap) activity.sectionAdapter.getItem(position);
        // Values other than "false" turn into "false"; a missing value throws
        // NullPointerException.
        if (((String) item.get(BaseListAdapter.keys[3])).equals("false")) {
            item.put(BaseListAdapter.keys[3], "true");
        } else {
            item.put(BaseListAdapter.keys[3], "false");
        }
        activity.sectionAdapter.notifyDataSetChanged();
    }
}
