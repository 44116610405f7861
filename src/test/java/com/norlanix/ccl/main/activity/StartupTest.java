/*
 * Drives the launch screen against the local server fixture. Each test opens LoadingActivity and
 * waits for the screen it starts. It then checks what the server recorded and which preferences
 * were saved. The class-wide ServerFixture rule spans all tests, while device() rebuilds the app,
 * clears the server's records and sets the phone id before each test, so request counts can be
 * checked exactly. The paths covered are a first start on to bank selection and home, a later
 * start that fetches logos, an update offer, and an offline start.
 */
package com.norlanix.ccl.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.app.Application;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import java.io.File;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.util.StorageUtils;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.norlanix.util.IdRes;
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

	/**
	 * As a class rule, one server fixture serves every test in this class; per-test state is
	 * cleared by LocalServer.reset() in device().
	 */
	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		// Mounted storage is set before the app is rebuilt; the logo test reads a file under
		// StorageUtils.getRootPath().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		// Clears what the server stored in earlier tests, so the register and login lists start
		// empty and the exact size checks below hold.
		LocalServer.reset();
		Application app = RuntimeEnvironment.getApplication();
		// Gives the telephony service a fixed device id, so every test starts from the same phone
		// identity.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
	}

	/** A first start registers the device, stores the config and lists the created banks; one chosen is followed and home opens. */
	@Test
	public void firstStartReachesBankSelectionThroughTheServer() throws Exception {
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		// A one-slot array lets the lambda hand out the Intent it found, since a plain local
		// cannot be assigned inside a lambda.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so this condition both waits for
		// the next screen and captures it, with a limit of 20000.
		Drive.until("the next screen", 20000, () -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);

		assertEquals(SelectBankActivity.class.getName(), next[0].getComponent().getClassName());
		// The id field of the first register record must equal the int saved as
		// pref.server_imei_id; parseInt fails the test if that id is not numeric.
		String id = LocalServer.stored("register").get(0).get("id");
		assertEquals(Integer.parseInt(id), PreferenceHelper.getIntPref(loading, "pref.server_imei_id"));
		// Exactly one login is recorded after the registration.
		assertEquals(1, LocalServer.stored("login").size());
		// Three image prefixes end up in preferences with these exact values.
		assertEquals("http://backend.example:8080/upload/", PreferenceHelper.getStringPref(loading, "pref.sys_img_prefix"));
		assertEquals("http://link.xingguo.example:8080/upload/", PreferenceHelper.getStringPref(loading, "pref.sys_link_img_prefix"));
		assertEquals("http://shop.example/upload/", PreferenceHelper.getStringPref(loading, "pref.mimigou_host_url_image_prefix"));
		// The loading screen finishes itself once it has started the next one.
		assertTrue(loading.isFinishing());

		// Reopens the captured intent as a real activity so that its views can be driven.
		SelectBankActivity select = Drive.open(SelectBankActivity.class, next[0]);
		// The attention list starts with five rows; after the full tab is clicked, its label
		// counts 14 banks.
		assertEquals(5, select.bankAdapter.getCount());
		select.fullTab.performClick();
		assertEquals("全部银行(14家)", select.fullTab.getText().toString());
		((ListView) select.findViewById(R.id.listview_viewpager_item)).performItemClick(null, 11, 11);
		// Confirming with the title button saves the choice: the first bank returned by
		// BankDao.queryBanks(1) has bank type 3, and home is started.
		select.titleButton.performClick();
		assertEquals(3, ((BankPo) BankDao.queryBanks(1).get(0)).getBankType());
		assertEquals(IndexActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

		// a config answer with an empty body keeps the saved limit and opens the selection all the same
		new BankLimitCallback(loading).doResultHanler("");
		// The empty body is fed straight to the callback, outside any request; Drive.run(100) lets
		// the work it posts run before the check.
		Drive.run(100);
		// The earlier started intents were already taken, so this one comes from the empty-body
		// path.
		assertEquals(SelectBankActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	/** A later start with banks chosen fetches their logos, which the bank lists show, and goes home. */
	@Test
	public void laterStartFetchesBankLogosAndGoesHome() {
		Application app = RuntimeEnvironment.getApplication();
		// Marks banks as already chosen, which sends this start to IndexActivity instead of bank
		// selection.
		PreferenceHelper.putBooleanPref(app, "pref.isSelectAttentionBank", true);
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		Intent[] next = new Intent[1];
		Drive.until("the next screen", 20000, () -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		assertEquals(IndexActivity.class.getName(), next[0].getComponent().getClassName());

		// The logo path is the storage root, then the images directory, then bankLogo/zhaoshang;
		// the file exists only after the fetch, so the test waits for it.
		File logo = new File(StorageUtils.getRootPath() + AppConstants.imagesDir + "bankLogo/zhaoshang");
		Drive.until("the logos", 10000, () -> logo.isFile());
		SelectBankActivity select = Drive.open(SelectBankActivity.class, new Intent(app, SelectBankActivity.class));
		// Building row 1 straight from the adapter with a null parent gives a row view without any
		// list on screen.
		View row = select.bankAdapter.getView(1, null, null);
		assertEquals("招商银行", ((TextView) row.findViewById(R.id.item_text_title)).getText().toString());
		// A value of -1 from getCreatedFromResId means the icon was not made from a resource id,
		// so it is not the bundled image.
		assertEquals(-1, shadowOf(((ImageView) row.findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
		select.fullTab.performClick();
		View fullRow = select.sectionAdapter.getView(11, null, null);
		assertEquals("招商银行", ((TextView) fullRow.findViewById(R.id.text_item_titlelistview)).getText().toString());
		// The full list's row must have a BitmapDrawable background that holds a bitmap; any other
		// drawable type fails the cast and the test.
		assertNotNull(((BitmapDrawable) fullRow.findViewById(R.id.imageview_item_titlelistview).getBackground()).getBitmap());
	}

	/** A newer version on the server offers the update; 取消 goes on with registration. */
	@Test
	public void newerVersionOffersUpdateAndCancelGoesOn() {
		// With version code 2 on the server, loading stops at the update dialog before it
		// registers.
		LocalServer.setVersionCode(2);
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		Drive.until("the update dialog", 20000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("修复已知问题"));
		// Nothing is registered while the dialog is waiting.
		assertTrue(LocalServer.stored("register").isEmpty());

		// The negative button is the cancel choice; after it, registration runs once and selection
		// opens.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent[] next = new Intent[1];
		Drive.until("the next screen", 20000, () -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		assertEquals(SelectBankActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, LocalServer.stored("register").size());
	}

	/** Offline: a toast, no registration, the services, then straight on to bank selection; a change that stays offline goes on again. */
	@Test
	public void offlineStartGoesOnWithoutServer() {
		Application app = RuntimeEnvironment.getApplication();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoadingActivity loading = Drive.open(LoadingActivity.class, new Intent());
		// The toast text is read through the app's own toast layout id, IdRes.text_toast, and
		// keeps its trailing space.
		assertEquals("没有的可用的网络! ", ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString());
		// Drive.run(300) lets the delayed hand-over to selection run.
		Drive.run(300);
		assertEquals(SelectBankActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(LocalServer.stored("register").isEmpty());
		// Services start in this order, repay reminder then location; each getNextStartedService
		// call takes the next one off the queue.
		assertEquals("com.norlanix.ccl.service.RepayRemindService", shadowOf(app).getNextStartedService().getAction());
		assertEquals("com.norlanix.ccl.service.LocationService", shadowOf(app).getNextStartedService().getAction());

		// Locating again while still offline leads to selection once more.
		loading.restartLocating();
		Drive.run(300);
		assertEquals(SelectBankActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}
}
