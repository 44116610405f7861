/*
 * Applies the locating result to SelectCityActivity's GPS row at the top of the list. Message
 * 10001 shows a toast and drops that first section. Message 10000 reads the last city name and id
 * from preferences into the activity and writes them into the first row before refreshing the
 * adapter.
 */
package com.norlanix.ccl.main.activity;

import android.os.Handler;
import android.os.Message;

import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ToastHelper;

import java.util.HashMap;

final class CityLocationHandler extends Handler {
	
	final SelectCityActivity activity;
	
	CityLocationHandler(SelectCityActivity selectCityActivity){
		activity = selectCityActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		if (10001 == msg.what) {
			ToastHelper.showShort(activity, "定位失败");
			// Section 0 is the GPS section that initLayout adds before all city sections, so this
			// removes the whole GPS group.
			activity.sections.remove(0);
			activity.cityAdapter.notifyDataSetChanged();
		} else if (10000 == msg.what) {
			activity.cityName = PreferenceHelper.getStringPref(activity, "pref.last_city");
			activity.cityId = String.valueOf(PreferenceHelper.getIntPref(activity, "pref.last_city_id"));
			HashMap<String, String> firstItem = (HashMap<String, String>) activity.cityAdapter.getItem(0);
			firstItem.put(BaseListAdapter.keys[0], activity.cityId);
			firstItem.put(BaseListAdapter.keys[2], activity.cityName);
			activity.cityAdapter.notifyDataSetChanged();
		}
	}

}
