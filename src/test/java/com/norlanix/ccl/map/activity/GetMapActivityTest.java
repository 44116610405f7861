/*
 * Tests the map screen that draws a route from the saved position to a bank branch or a merchant.
 * branch builds the extras a branch detail passes, and storeFix writes a saved position into
 * preferences; ReportTest and RouteResultActivityTest reuse both. One test saves the fix before
 * opening and checks the route overlay, the map centre and the four actions of the bar. The other
 * opens without a fix, so the screen waits until the location broadcast arrives.
 */
package com.norlanix.ccl.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.RouteOverlay;
import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseSelectListActivity2;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class GetMapActivityTest {

	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** The extras the finder passes for a branch of its detail JSON (fromActivity 2). */
	static Intent branch(Application app) {
		Bundle bundle = new Bundle();
		// Both coordinates are cast to float before putDouble, so the extras hold float-rounded
		// doubles.
		bundle.putDouble("target_longitude", (float) 116.354744);
		bundle.putDouble("target_latitude", (float) 39.923793);
		bundle.putString("titlebar_str", "建设银行自助银行(西城南京路)");
		bundle.putString("targetAddress", "北京市西城区南京路275号");
		bundle.putString("bank_id", "5");
		bundle.putString("bankch_id", "1");
		bundle.putString("text_number_str", "010-63158480");
		bundle.putString("type_id", "2");
		bundle.putString("city_id", "1");
		// fromActivity 2 goes with the branch layout and its four-item bar; the merchant test
		// overrides it with 1.
		bundle.putInt("fromActivity", 2);
		return new Intent(app, GetMapActivity.class).putExtras(bundle);
	}

	/**
	 * Saves a position fix in the location preferences: the flag is set, latitude is 39.915 and
	 * longitude 116.404, with the keys spelled as the app reads them.
	 */
	static void storeFix(Application app) {
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_getLocation", true);
		PreferenceHelper.putFloatPref(app, "pref.helplocation_latiude", 39.915f);
		PreferenceHelper.putFloatPref(app, "pref.helplocation_longtitude", 116.404f);
	}

	/** Route from the stored fix to the branch on a 480×800 screen, the map above the whole bar; the bar opens address/phone, route details, SMS and the report menu. */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void drivesFromTheFixToTheBranchAndItsBarActs() {
		storeFix(app);
		GetMapActivity map = Drive.open(GetMapActivity.class, branch(app));
		// Runs the queued main-looper tasks before the title, overlay and centre are read.
		ShadowLooper.idleMainLooper();
		assertEquals("建设银行自助银行(西城南京路)", ((TextView) map.findViewById(R.id.titlebar_getmap)).getText().toString());
		assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);
		// 39.915 degrees in microdegrees is 39915000, so the map is centred on the stored fix, not
		// on the branch.
		assertEquals(39915000, map.mapView.getMapCenter().getLatitudeE6());
		GridView bar = (GridView) map.findViewById(R.id.gridview_bottombar_4);
		assertEquals(4, bar.getAdapter().getCount());
		int[] barAt = new int[2];
		bar.getLocationInWindow(barAt);
		// On the 480x800 screen, both the map and the bar have a height, and the bar's bottom edge
		// ends within the 800 screen height.
		assertTrue(map.mapView.getHeight() > 0 && bar.getHeight() > 0 && barAt[1] + bar.getHeight() <= 800);

		// Item 0 opens the address and phone screen; Drive.follow turns the started intent into
		// that activity.
		bar.performItemClick(null, 0, 0);
		AddTelActivity tel = (AddTelActivity) Drive.follow(map);
		assertEquals("北京市西城区南京路275号", ((TextView) tel.findViewById(R.id.text_add)).getText().toString());
		tel.findViewById(R.id.image_tel).performClick();
		Intent dial = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Only the digits 63158480 are matched, so the form of the dial URI does not matter.
		assertTrue(dial.getData().toString(), dial.getData().toString().contains("63158480"));

		bar.performItemClick(null, 1, 1);
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(RouteResultActivity.class.getName(), route.getComponent().getClassName());
		// A tolerance of 8 on 39915000 allows for float rounding of the fix in microdegrees.
		assertEquals(39915000f, route.getFloatExtra("initlatitude", 0), 8);

		bar.performItemClick(null, 2, 2);
		String sms = shadowOf(map).getNextStartedActivity().getStringExtra("sms_body");
		assertTrue(sms, sms.contains("建设银行自助银行(西城南京路)") && sms.contains("010-63158480") && sms.contains("南京路275号"));

		bar.performItemClick(null, 3, 3);
		assertEquals(BaseSelectListActivity2.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	/** A merchant's map (fromActivity 1, three bar items) without a fix waits for the location broadcast; its SMS adds the info. */
	@Test
	public void merchantMapWaitsForTheFixAndSharesItsInfo() {
		// putExtra replaces the branch's fromActivity with 1 and adds info, which the SMS text
		// must end with.
		Intent intent = branch(app).putExtra("fromActivity", 1).putExtra("info", "\n优惠:九折");
		GetMapActivity map = Drive.open(GetMapActivity.class, intent);
		// Without a fix, a dialog shows and no overlay is drawn yet.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(map.mapView.getOverlays().isEmpty());

		// Saves the fix first, then sends the location broadcast the screen waits on.
		storeFix(app);
		app.sendBroadcast(new Intent("com.norlanix.ccl.broadcastreceiver.LocationReceiver"));
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(map.mapView.getOverlays().get(0) instanceof RouteOverlay);

		GridView bar = (GridView) map.findViewById(R.id.gridview_bottombar_3);
		assertEquals(3, bar.getAdapter().getCount());
		bar.performItemClick(null, 2, 2);
		assertTrue(shadowOf(map).getNextStartedActivity().getStringExtra("sms_body").endsWith("南京路275号\n优惠:九折"));
	}
}
