package com.norlanix.ccl;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start: the host's part of running the app, not a test (surefire's default patterns don't
 * pick it up). Run as {@code mvn -q test -Dtest=AppLauncher}. It starts the local server, launches
 * the manifest's launcher activity in Robolectric, runs the app through {@link Drive} until it
 * settles, building and resuming each activity the app starts the way Android would, prints each
 * screen it reached with the texts it shows, and writes a PNG of the last screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	/** Quiet time after which the app counts as settled, and the longest run. */
	private static final long SETTLE_MS = 3000, MAX_MS = 60000, STEP_MS = 100;

	@Test
	public void start() throws Exception {
		ServerFixture.start();
		// The device: mounted storage and a phone id, as a handset has.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity current = Drive.open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch);
		long start = System.currentTimeMillis(), quietSince = start;
		String last = describe(current);
		System.out.println(last);
		while (System.currentTimeMillis() - start < MAX_MS && System.currentTimeMillis() - quietSince < SETTLE_MS) {
			Drive.run(STEP_MS);
			Activity next = Drive.follow(current);
			current = next == null ? current : next;
			String now = describe(current);
			if (!now.equals(last)) {
				System.out.println(now);
				last = now;
				quietSince = System.currentTimeMillis();
			}
		}
		writePng(current, new File("target/screen.png"));
		System.out.println("screen written to target/screen.png");
	}

	/** The screen's name, whether it finished, its texts, and the texts of the dialog it shows. */
	private static String describe(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.add("| dialog:");
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return "== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + "\n   " + texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private static void writePng(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		int height = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
		root.measure(width, height);
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
