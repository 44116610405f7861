/*
 * Checks the city picker opened the way the offers screen opens it, with an id extra of "3". With
 * a stored fix, the located city heads the list under its own GPS section, and a letter-bar touch
 * scrolls to that letter's section. A pick returns the city's id and name and finishes the picker.
 * Without a network the 定位中 row is dropped when the no-fix message arrives, and back finishes with
 * result -1.
 */
package com.norlanix.ccl.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.util.IdRes;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

	private Application app;

	@Before
	public void located() {
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putStringPref(app, "pref.last_city", "北京市");
		PreferenceHelper.putIntPref(app, "pref.last_city_id", 1);
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
	}

	private SelectCityActivity open() {
		// as PreferentialActivity opens it (request 6)
		return Drive.open(SelectCityActivity.class, new Intent(app, SelectCityActivity.class).putExtra("id", "3"));
	}

	/** The located city first, then the cities by letter; a pick returns its id and name. */
	@Test
	public void locatedCityFirstAndAPickReturnsIt() {
		SelectCityActivity city = open();
		Drive.run(200);
		Map<?, ?> first = (Map<?, ?>) city.cityAdapter.getItem(0);
		assertEquals("北京市", first.get("name"));
		assertEquals("GPS定位城市", city.cityAdapter.getSections()[0]);

		long now = SystemClock.uptimeMillis();
		// 18.5/26 of the bar's height is the middle of slot 18 (counting from 0) of 26 equal
		// letter slots, the slot for s.
		float y = city.findViewById(R.id.letterBar_select_city).getHeight() * (18.5f / 26);
		city.findViewById(R.id.letterBar_select_city).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		Drive.run(100);
		int s = city.cityListView.getSelectedItemPosition();
		// The round trip checks that the selected row is the first row of the s section.
		assertEquals("s", city.cityAdapter.getSections()[city.cityAdapter.getSectionForPosition(s)]);
		assertEquals(s, city.cityAdapter.getPositionForSection(city.cityAdapter.getSectionForPosition(s)));
		city.cityListView.performItemClick(null, s, s);
		// The pick sets the result code, with the city's id and name as extras; 3 and 上海市 are the
		// first row under s.
		assertEquals(-3242387, shadowOf(city).getResultCode());
		assertEquals(3, shadowOf(city).getResultIntent().getIntExtra("intent_key_city_id", 0));
		assertEquals("上海市", shadowOf(city).getResultIntent().getStringExtra("intent_key_city_name"));
		assertTrue(city.isFinishing());
	}

	/** No fix: the GPS row goes with a toast; back returns -1. */
	@Test
	public void failedLocationDropsTheGpsRowAndBackCancels() {
		// With no network there is no fix, so the GPS row shows the 定位中 placeholder.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SelectCityActivity city = open();
		Drive.run(100);
		assertEquals("定位中", ((Map<?, ?>) city.cityAdapter.getItem(0)).get("name"));
		int count = city.cityAdapter.getCount();
		city.handler.sendEmptyMessage(10001); // what LocationHelper sends when no fix comes in time
		Drive.run(100);
		assertEquals("定位失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString());
		// The GPS row is removed, so the count drops by one and the first section becomes a.
		assertEquals(count - 1, city.cityAdapter.getCount());
		assertEquals("a", city.cityAdapter.getSections()[0]);

		city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back finishes the picker with result code -1 and no city extras set here.
		assertEquals(-1, shadowOf(city).getResultCode());
		assertTrue(city.isFinishing());
	}
}
