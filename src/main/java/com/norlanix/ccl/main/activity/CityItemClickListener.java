/*
 * Turns a tap on a city row into the picker's result. It copies the row's id and name onto the
 * activity, refreshes the list, and hands off to returnSelectedCity, which sets the result and
 * finishes.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.main.adapter.BaseListAdapter;

import java.util.HashMap;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCityActivity activity;
	
	CityItemClickListener(SelectCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> clickItem = (HashMap<String, String>) activity.cityAdapter.getItem(position);
		// Keys 0 and 2 are the id and name keys that initLayout and CityLocationHandler write for
		// each row.
		activity.cityId = clickItem.get(BaseListAdapter.keys[0]);
		activity.cityName = clickItem.get(BaseListAdapter.keys[2]);
		activity.cityAdapter.notifyDataSetChanged();
		SelectCityActivity.returnSelectedCity(activity);
	}
}
