package com.norlanix.ccl.main.activity;

import android.util.Log;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ToastHelper;

final class SelectBankSaveListener implements View.OnClickListener {

	final SelectBankActivity activity;
	
	SelectBankSaveListener(SelectBankActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing is stored unless a bank is checked. Saving marks the selection done, which
		// unlocks the menu, and flags ads to be requested.
		if (R.id.btn_select_titlebar == v.getId()) {
			if (SelectBankActivity.checkSelection(activity)) {
				PreferenceHelper.putBooleanPref(activity, "pref.isSelectAttentionBank", true);
				Log.i("MainActivity","设置需要广告...");
				PreferenceHelper.putBooleanPref(activity, "pref.isRequestAds", true);
				ActivityNavigator.startActivityAndFinish(activity, IndexActivity.class);
			} else {
				ToastHelper.showShort(activity, "请至少选择一家银行! ");
			}
		}
	}
}
