/*
 * Opens the merchant search screen from IndexActivity through
 * ActivityNavigator.startActivityAndFinish. It does not check which view was clicked.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;

import com.norlanix.ccl.merchants.activity.SearchMerchantsActivity;
import com.norlanix.util.ActivityNavigator;

final class IndexSearchClickListener implements View.OnClickListener{
	
	final IndexActivity activity;
	
	IndexSearchClickListener(IndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityNavigator.startActivityAndFinish(activity, SearchMerchantsActivity.class);

	}
}
