/*
 * Handles the back button in the city picker's title bar: it sets result -1 (Activity.RESULT_OK)
 * and closes SelectCityActivity.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;

import com.norlanix.ccl.R;

final class CityBackClickListener implements View.OnClickListener {
	
	final SelectCityActivity activity;
	
	CityBackClickListener(SelectCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		if (R.id.btn_back_titlebar == v.getId()) {
			activity.setResult(-1);
			activity.finish();
		}
	}
}
