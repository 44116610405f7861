package com.norlanix.ccl.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.server.LocalServer;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** A first start registers the device, stores the config and asks for banks to follow. */
	@Test
	public void firstStartReachesBankSelectionThroughTheServer() {
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		Intent[] next = new Intent[1];
		Drive.until("the next screen", 20000, () -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);

		assertEquals(SelectBankActivity.class.getName(), next[0].getComponent().getClassName());
		String id = LocalServer.stored("register").get(0).get("id");
		assertEquals(Integer.parseInt(id), PreferenceHelper.getIntPref(loading, "pref.server_imei_id"));
		assertEquals(1, LocalServer.stored("login").size());
		assertEquals("http://backend.example:8080/upload/", PreferenceHelper.getStringPref(loading, "pref.sys_img_prefix"));
		assertEquals("http://link.xingguo.example:8080/upload/", PreferenceHelper.getStringPref(loading, "pref.sys_link_img_prefix"));
		assertEquals("http://shop.example/upload/", PreferenceHelper.getStringPref(loading, "pref.mimigou_host_url_image_prefix"));
		assertTrue(loading.isFinishing());
	}

	/** With banks already chosen, the start goes straight home. */
	@Test
	public void laterStartWithBanksChosenGoesHome() {
		PreferenceHelper.putBooleanPref(RuntimeEnvironment.getApplication(), "pref.isSelectAttentionBank", true);
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		Intent[] next = new Intent[1];
		Drive.until("the next screen", 20000, () -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);

		assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
