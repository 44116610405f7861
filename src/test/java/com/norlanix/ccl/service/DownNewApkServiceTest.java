package com.norlanix.ccl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The update download. */
@RunWith(RobolectricTestRunner.class)
public class DownNewApkServiceTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Starts the service with the intent LoadingActivity's 下载更新 sends. */
	private DownNewApkService download(int versionCode) {
		Intent intent = new Intent("com.norlanix.ccl.service.DownNewApkService");
		intent.putExtra("versioncode", versionCode);
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(app.getPackageName());
		return Robolectric.buildService(DownNewApkService.class, intent).create().startCommand(0, 1).get();
	}

	/**
	 * Signs the installed app with key 0a0b and, as the platform's package parser would read it,
	 * the apk of version 2 with the given key.
	 */
	private File sign(String key) {
		File apk = new File(Environment.getExternalStorageDirectory(), "ccl/apk/CreditcardLife_2.apk");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0a0b") };
		PackageInfo parsed = new PackageInfo();
		parsed.packageName = app.getPackageName();
		parsed.signatures = new Signature[] { new Signature(key) };
		packages.setPackageArchiveInfo(apk.getAbsolutePath(), parsed);
		return apk;
	}

	/** The apk is sized, downloaded into the storage folder under a progress notification, then offered to the installer. */
	@Test
	public void newVersionIsDownloadedAndOffered() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LocalServer.setVersionCode(2);
		File apk = sign("0a0b");
		DownNewApkService service = download(2);

		Notification progress = shadowOf(notifications).getNotification(R.string.downnewapk_notifyId);
		assertNotNull(progress);
		assertNotNull(progress.contentView);
		Intent[] install = new Intent[1];
		Drive.until("the installer", 10000, () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);

		URLConnection served = new URL("http://apk-server.example:8080/apk/CreditcardLife_2.apk").openConnection();
		assertEquals(served.getContentLengthLong(), apk.length());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("file://" + apk.getAbsolutePath(), install[0].getDataString());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertNull(shadowOf(notifications).getNotification(R.string.downnewapk_notifyId));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	/**
	 * A package signed with another key, or one whose download broke off, opens no installer: the
	 * notification goes and a toast says so. Restarted by the system, the service gets no intent.
	 */
	@Test
	public void onlyAWholePackageSignedLikeTheAppIsOffered() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LocalServer.setVersionCode(2);
		sign("0c0d");
		DownNewApkService service = download(2);
		Drive.until("the end of the download", 10000, () -> shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("下载新版本的信用卡生活失败! ", Web.toast());
		assertNull(shadowOf(notifications).getNotification(R.string.downnewapk_notifyId));

		// the server has moved on to version 3 when the download starts
		sign("0a0b");
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			LocalServer.setVersionCode(3);
			new Thread(task).start();
		});
		ShadowToast.reset();
		DownNewApkService again = download(2);
		Drive.until("the failed download", 10000, () -> shadowOf(again).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("下载新版本的信用卡生活失败! ", Web.toast());

		again.onStartCommand(null, 0, 2);
	}

	/** With no storage, a notification says so and tapping it (CloseNotificationReceiver) removes it. */
	@Test
	public void noStorageNotifiesAndTheTapCancels() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DownNewApkService service = download(2);

		Notification notice = shadowOf(notifications).getNotification(R.string.downnewapk_notdown_notifyId);
		assertNotNull(notice);
		assertTrue(shadowOf(service).isStoppedBySelf());
		notice.contentIntent.send();
		Drive.run(200);
		assertNull(shadowOf(notifications).getNotification(R.string.downnewapk_notdown_notifyId));
	}
}
