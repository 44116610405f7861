package com.norlanix.ccl;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;
import com.norlanix.mimigoModule.prefs.PrefsHelper;
import com.norlanix.util.PreferenceHelper;

/**
 * Drives the app in Robolectric as the device would: the main looper runs in step with the wall
 * clock, so the app's worker threads (HTTP requests, downloads, countdowns) get their answers
 * through, and each activity the app starts is built and resumed.
 */
public final class Drive {

	private static final long STEP_MS = 50;

	private Drive() {
	}

	/**
	 * Forgets what the app keeps in statics from an earlier test's application (Robolectric keeps
	 * them between the tests of a sandbox): the cached preferences and the open database handle.
	 * Tests that start the app's screens or services call it first.
	 */
	public static void freshApp() {
		PreferenceHelper.preferences = null;
		PrefsHelper.sharedPrefs = null;
		CreditCardDbHelper.closeDatabase(BaseApplication.getDatabase());
	}

	/** Runs the main looper for the given wall-clock time. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/** Runs the main looper until the condition holds; fails after the timeout. */
	public static void until(String what, long timeoutMillis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			step();
		}
	}

	/** Builds, creates, starts and resumes the activity the intent names. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the next activity the given one started, or returns null when it started none. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void step() {
		try {
			Thread.sleep(STEP_MS / 2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
	}
}
