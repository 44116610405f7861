/*
 * Runs the location service under Robolectric and checks what a fix leaves behind: stored
 * coordinates, city and address preferences, and broadcasts sent in a fixed order. startLocating
 * starts the service and waits for the success flag; every assertion builds on that point.
 * broadcasts lists the action of every broadcast the app has sent so far, in order. A second
 * locate requested through LocationHelper is checked from the messages it sends to a handler
 * acting as a screen.
 */
package com.norlanix.ccl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.server.LocalServer;
import com.norlanix.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Locating through LocationService and the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;

	@Before
	public void setUp() {
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts the service with the intent LoadingActivity sends and runs it until it has a city. */
	private void startLocating() {
		Intent intent = new Intent("com.norlanix.ccl.service.LocationService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(app.getPackageName());
		Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
		// The success flag is the signal waited on, for up to 5 seconds. unknownCityIsReported
		// shows the flag is set even when the city is missing from the table.
		Drive.until("the city", 5000, () -> PreferenceHelper.getBooleanPref(app, "pref.helplocation_issuccess"));
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	/**
	 * The fix is stored and broadcast, its city found and broadcast; a screen's LocationHelper that asks
	 * again (the RefGpsReceiver broadcast) gets 10000 once the service has located anew.
	 */
	@Test
	public void fixAndCityAreStoredAndBroadcastAndAskingAgainGets10000() {
		startLocating();

		// The coordinates are stored as floats, so they are compared within 1e-4.
		assertEquals(39.915f, PreferenceHelper.getFloatPref(app, "pref.helplocation_latiude"), 1e-4f);
		assertEquals(116.404f, PreferenceHelper.getFloatPref(app, "pref.helplocation_longtitude"), 1e-4f);
		assertEquals("北京市", PreferenceHelper.getStringPref(app, "pref.last_city"));
		assertEquals(1, PreferenceHelper.getIntPref(app, "pref.last_city_id"));
		assertEquals("北京市东城区东长安街", PreferenceHelper.getStringPref(app, "pref.helplocation_address"));
		List<String> sent = broadcasts();
		// The fix broadcast must be present and must come before the first city broadcast, because
		// the city is found from the fix.
		int fix = sent.indexOf("com.norlanix.ccl.broadcastreceiver.LocationReceiver");
		assertTrue(sent.toString(), fix >= 0 && fix < sent.indexOf("com.norlanix.ccl.broadcastreceiver.LocationCityReceiver"));

		List<Integer> got = new ArrayList<Integer>();
		// Records the what code of each message the helper sends to this screen's handler.
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.what);
			}
		};
		// The helper's answer arrives later as a message to the handler, not as a return value,
		// hence the wait that follows.
		new LocationHelper(screen, app).checkLocationServiceAgain(true);
		Drive.until("10000", 5000, () -> !got.isEmpty());
		assertEquals(Integer.valueOf(10000), got.get(0));
		int cities = 0;
		for (String action : broadcasts()) {
			cities += "com.norlanix.ccl.broadcastreceiver.LocationCityReceiver".equals(action) ? 1 : 0;
		}
		// Two city broadcasts are expected: one from the first locate and one from the repeated
		// locate.
		assertEquals(2, cities);
	}

	/** A city the local table lacks clears the city id and is reported to unknown_city.php. */
	@Test
	public void unknownCityIsReported() {
		// Removing the city's row makes the lookup fail for the city the fix resolves to.
		BaseApplication.getDatabase().delete("tb_city", "name=?", new String[] { "北京市" });
		// The stored device id is sent with the report, which the "7" check below confirms.
		PreferenceHelper.putIntPref(app, "pref.server_imei_id", 7);
		startLocating();
		// The report comes after the locate has finished, so it gets its own wait.
		Drive.until("the report", 5000, () -> !LocalServer.stored("unknown_city").isEmpty());

		Map<String, String> report = LocalServer.stored("unknown_city").get(0);
		assertEquals("北京市", report.get("city_name"));
		assertEquals("7", report.get("imei_id"));
		assertEquals(39.915, Double.parseDouble(report.get("latitude")), 1e-6);
		// The city id falls back to 0 when the city is missing from the table, yet the locate
		// still counts as a success.
		assertEquals(0, PreferenceHelper.getIntPref(app, "pref.last_city_id"));
		assertTrue(PreferenceHelper.getBooleanPref(app, "pref.helplocation_issuccess"));
	}
}
