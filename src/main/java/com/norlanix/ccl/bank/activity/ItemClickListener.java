/*
 * Row tap handler for the bank list. It clears every selection flag, marks the tapped row "true",
 * and copies the row's keys[0] and keys[2] values into the activity's bankCode and bankName. It
 * then ends the activity through finishWithResult.
 */
package com.norlanix.ccl.bank.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.adapter.BaseListAdapter;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final CommonSelectBankActivity activity;
	
	ItemClickListener(CommonSelectBankActivity activity){
		this.activity = activity;
	}
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
    	activity.adapter.clearSelection();
    	HashMap item = (HashMap)activity.adapter.getItem(pos);
    	activity.bankCode = (String) item.get(BaseListAdapter.keys[0]);
    	activity.bankName = (String) item.get(BaseListAdapter.keys[2]);
    	item.put(BaseListAdapter.keys[3], "true");
    	activity.adapter.notifyDataSetChanged();
    	
    	activity.finishWithResult();
    }
}
