/*
 * Flips the checked flag of a tapped bank row between the strings "true" and "false" in the bank
 * adapter's row map, then redraws the list so the change shows.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.adapter.BaseListAdapter;

import java.util.HashMap;

final class BankListToggleListener implements AdapterView.OnItemClickListener {
    final SelectBankActivity activity;

    BankListToggleListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        HashMap item = (HashMap) activity.bankAdapter.getItem(position);
        // Any value other than "false" becomes "false"; a row with no value under this key throws
        // NullPointerException.
        if (((String) item.get(BaseListAdapter.keys[3])).equals("false")) {
            item.put(BaseListAdapter.keys[3], "true");
        } else {
            item.put(BaseListAdapter.keys[3], "false");
        }
        activity.bankAdapter.notifyDataSetChanged();
    }
}
