/*
 * Tests LocationHelper, which answers through a Handler. It sends -1 when offline, 10000 once the
 * preference pref.helplocation_issuccess is true, and 10001 with a String when the timeout passes
 * first. The handler copies each message into messages. Tests either idle the main looper once or
 * poll with awaitMessage while the helper waits. LocationHelper.timeout is static, so setUp saves
 * it and tearDown restores it.
 */
package com.norlanix.ccl.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlanix.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationHelperTest {

	private Application app;
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message after handleMessage returns, so a copy is kept instead
			// of msg itself.
			messages.add(Message.obtain(msg));
		}
	};
	private long savedTimeout;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Resets the static preferences field, so no preferences object carries over from one test
		// into the next.
		PreferenceHelper.preferences = null;
		savedTimeout = LocationHelper.timeout;
	}

	@After
	public void tearDown() {
		LocationHelper.timeout = savedTimeout;
	}

	/** Runs the main looper until the handler has a message or 10 s pass. */
	private Message awaitMessage() throws InterruptedException {
		// The loop uses real time: it sleeps 50 ms, then idles the main looper so posted messages
		// run. The 10 s deadline bounds a test whose message never arrives.
		long deadline = System.currentTimeMillis() + 10000;
		while (messages.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one message is required, so a repeated report also fails the test.
		assertEquals(1, messages.size());
		return messages.get(0);
	}

	/** Offline, every entry point answers -1 and starts nothing. */
	@Test
	public void offlineSendsMinusOne() throws Exception {
		LocationHelper helper = new LocationHelper(handler, app);
		// Each of the three entry points sends one message when passed false, giving the three -1
		// messages counted below.
		helper.checkLocationService(false);
		helper.checkLocationServiceAgain(false);
		helper.startGpsReceiver(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, messages.size());
		for (Message message : messages) {
			assertEquals(-1, message.what);
		}
		assertNull(shadowOf(app).getNextStartedService());
	}

	/**
	 * Online, the service is started (explicitly in this package) and asked for a fresh fix; the
	 * fix the service flags in the preferences is reported as 10000.
	 */
	@Test
	public void fixReportedByTheServiceSends10000() throws Exception {
		// The flag starts false so the helper can't report at once and must take the path that
		// starts the service.
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", false);
		new LocationHelper(handler, app).checkLocationServiceAgain(true);

		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull(started);
		assertEquals("com.norlanix.ccl.service.LocationService", started.getAction());
		assertTrue(started.hasCategory("android.intent.ccl.service"));
		// The package is set on the intent because an implicit intent to start a service is
		// refused on Android 5.0 and later.
		assertEquals(app.getPackageName(), started.getPackage());
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		assertEquals("com.norlanix.ccl.broadcastreceiver.RefGpsReceiver",
				broadcasts.get(broadcasts.size() - 1).getAction());

		// Setting the flag while the helper waits is what lets awaitMessage receive 10000.
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
		assertEquals(10000, awaitMessage().what);
	}

	/** A fix already there is reported at once by the first check. */
	@Test
	public void existingFixSends10000AtOnce() throws Exception {
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
		new LocationHelper(handler, app).checkLocationService(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.size());
		assertEquals(10000, messages.get(0).what);
	}

	/** No fix before the timeout sends 10001 with a text the screens show. */
	@Test
	public void noFixInTimeSends10001WithText() throws Exception {
		// 2000 shortens the wait so that the 10001 message arrives well inside awaitMessage's 10 s
		// limit.
		LocationHelper.timeout = 2000;
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", false);
		new LocationHelper(handler, app).checkLocationService(true);
		Message message = awaitMessage();
		assertEquals(10001, message.what);
		assertTrue(message.obj instanceof String);
	}
}
