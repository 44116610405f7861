/*
 * Keeps IndexActivity's indicator in step with an adapter view's selection: each selected position
 * goes to selectIndicator, and losing the selection changes nothing.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

final class IndexSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final IndexActivity activity;
	
	IndexSpinnerListener(IndexActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		IndexActivity.selectIndicator(activity, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
