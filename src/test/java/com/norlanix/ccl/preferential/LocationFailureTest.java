/*
 * Opens three list screens with the location timeout of LocationHelper cut to one second, so the
 * fix fails quickly. It waits for each screen's text_desc message and taps it. The offers screen's
 * tap opens the city picker, and its answer reloads the offers for the chosen city. The shops and
 * nearby screens' taps start a service and show a dialog that is later dismissed. device() saves
 * the static timeout through reflection and restore() writes it back after each test.
 */
package com.norlanix.ccl.preferential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.discount.activity.DiscountActivity;
import com.norlanix.ccl.main.activity.SelectCityActivity;
import com.norlanix.ccl.merchants.activity.MerchantsMainActivtiy;
import com.norlanix.ccl.preferential.activity.PreferentialActivity;

/** No location fix in time: each list screen shows why in place of its list, and a tap on it acts. */
@RunWith(RobolectricTestRunner.class)
public class LocationFailureTest {

	/**
	 * Holds the original LocationHelper timeout between device() and restore().
	 */
	private long timeout;

	@Before
	public void device() {
		Drive.freshApp();
		timeout = ReflectionHelpers.getStaticField(LocationHelper.class, "timeout");
		// With 1000 ms the location attempt gives up within the 5 s waits used in message().
		ReflectionHelpers.setStaticField(LocationHelper.class, "timeout", 1000L);
	}

	@After
	public void restore() {
		// The timeout is a static field, so it is written back for whatever runs afterwards.
		ReflectionHelpers.setStaticField(LocationHelper.class, "timeout", timeout);
	}

	/** The page's message view (R.id.text_desc) that shows the text, or null. */
	private static TextView shown(View view, String text) {
		if (view.getId() == R.id.text_desc && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		// The loop condition also checks instanceof, so a view with no children ends the search at
		// once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Waits up to 5 s for the message and checks that both it and its parent are visible. It then
	 * clears the recorded activities and services, so the next check sees only what the tap
	 * started.
	 */
	private static void message(Activity screen, String text) {
		View root = screen.getWindow().getDecorView();
		Drive.until(text, 5000, () -> shown(root, text) != null);
		TextView shown = shown(root, text);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.VISIBLE, ((View) shown.getParent()).getVisibility());
		shadowOf(screen).clearNextStartedActivities();
		shadowOf(screen).clearStartedServices();
		shown.performClick();
	}

	@Test
	public void failedLocationShowsATappableMessage() {
		PreferentialActivity offers = Drive.open(PreferentialActivity.class, new Intent());
		message(offers, "自动定位失败,点击我手动选择城市!");
		Intent asked = shadowOf(offers).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), asked.getComponent().getClassName());
		// the city picked by hand loads the offers
		SelectCityActivity cities = Drive.open(SelectCityActivity.class, asked);
		// Taps the row with id 3, and Web.answer hands the picker's result back to the offers
		// screen.
		Web.pick((ListView) cities.findViewById(R.id.listview_select_city), "3");
		Web.answer(offers, asked, cities);
		SparseArray<?> pages = ReflectionHelpers.getField(offers, "webViews");
		// The offers page reloads for city 3 with type 0.
		assertTrue(((WebView) pages.get(0)).getUrl().endsWith("&type=0&city_id=3"));

		DiscountActivity shops = Drive.open(DiscountActivity.class, new Intent());
		message(shops, "定位超时,点击刷新!");
		// A tap on the timeout text starts a service for a new location attempt, and the test then
		// waits for its dialog to close.
		assertNotNull(shadowOf(shops).getNextStartedService());
		Drive.until("the second try", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());

		MerchantsMainActivtiy nearby = Drive.open(MerchantsMainActivtiy.class, new Intent());
		message(nearby, "定位超时,点击刷新!");
		assertNotNull(shadowOf(nearby).getNextStartedService());
		Drive.until("the second try", 5000, () -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
