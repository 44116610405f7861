package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.adapter.BaseListAdapter;

import java.util.HashMap;

/**
 * Flips the expanded flag of a row in the main bank list.
 */
final class BankListToggleListener implements AdapterView.OnItemClickListener {
    final SelectBankActivity activity;

    BankListToggleListener(SelectBankActivity selectbankactivity) {
        activity = selectbankactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        HashMap hashmap = (HashMap) activity.bankAdapter.getItem(i);
        // The flag is stored as the string "true" or "false". Any value other than "false" becomes
        // "false", and a missing value throws.
        if (((String) hashmap.get(BaseListAdapter.keys[3])).equals("false")) {
            hashmap.put(BaseListAdapter.keys[3], "true");
        } else {
            hashmap.put(BaseListAdapter.keys[3], "false");
        }
        // Without this call the list would keep showing the old state.
        activity.bankAdapter.notifyDataSetChanged();
    }
}
