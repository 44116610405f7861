/*
 * Exercises the home screen under Robolectric against the class-wide ServerFixture and
 * LocalServer. Before each test the app is reset, one more bank is followed, ad requests are armed
 * and a located city is stored in preferences. The tests check the ad request built from the city
 * and followed banks, the ad gallery with its dot indicators, timed rotation and per-type click
 * targets. They also cover menu and bottom-bar navigation, the quit dialog that starts the sync
 * service, and offline use, where stored ads still show and only some screens open.
 */
package com.norlanix.ccl.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Context;
import android.net.ConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import com.norlanix.util.IdRes;
import android.widget.LinearLayout;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.main.adapter.AdAdapter;
import com.norlanix.ccl.banktel.activity.BankTelActivity;
import com.norlanix.ccl.collection.activity.CollectionActivity;
import com.norlanix.ccl.discount.activity.DiscountActivity;
import com.norlanix.ccl.finaAss.activity.FinaAssActivity;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;
import com.norlanix.ccl.merchants.activity.MerchantsMainActivtiy;
import com.norlanix.ccl.merchants.activity.SearchMerchantsActivity;
import com.norlanix.ccl.mimigou.activity.MiMiGoActivity;
import com.norlanix.ccl.more.activity.MoreActivity;
import com.norlanix.ccl.nw.activity.NetWorkListActivity;
import com.norlanix.ccl.preferential.activity.PreferentialActivity;
import com.norlanix.ccl.rr.activity.RepayRemindActivity;
import com.norlanix.ccl.preferential.activity.PreferentialDetailActivity;
import com.norlanix.server.LocalServer;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	private Application app;

	@Before
	public void followedBanksAndLocatedCity() {
		// Set before the reset so storage already reads as mounted when the app and home screen
		// start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		// Reset per test, since the tests read LocalServer.requests() and add rows to its tables.
		LocalServer.reset();
		app = RuntimeEnvironment.getApplication();
		// The ad request checked in the first test lists the followed banks as
		// bank_id[]=3&bank_id[]=1.
		new BankDao().updateAttented(3, 1);
		// These flags put the app past bank selection and arm a single ad request; the first test
		// expects pref.isRequestAds to be cleared once ads arrive.
		PreferenceHelper.putBooleanPref(app, "pref.isSelectAttentionBank", true);
		PreferenceHelper.putBooleanPref(app, "pref.isRequestAds", true);
		PreferenceHelper.putStringPref(app, "pref.sys_img_prefix", "http://backend.example:8080/upload/");
		// what LocationService stores for the stand-in's fix in 北京市东城区
		PreferenceHelper.putStringPref(app, "pref.last_city", "北京市");
		// This id is the city_id=1 the ad request must carry.
		PreferenceHelper.putIntPref(app, "pref.last_city_id", 1);
		// With this false, ads wait for a fix, as the last test shows.
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
	}

	/** Ads for the city and followed banks: stored, shown with their images and dots, rotating, opening by type. */
	@Test
	public void adsOfTheCityShowRotateAndOpenTheirDetail() {
		// Built through the controller, not Drive.open, so the test can later drive pause, stop
		// and destroy itself.
		ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class, new Intent(app, IndexActivity.class)).setup();
		IndexActivity index = screen.get();
		// Three ads match the stored city and followed banks.
		Drive.until("the ads", 20000, () -> index.adAdapter != null && index.adAdapter.getCount() == 3);
		assertTrue(LocalServer.requests().contains("GET backend.example/ad.php?city_id=1&bank_id[]=3&bank_id[]=1"));
		assertFalse(PreferenceHelper.getBooleanPref(app, "pref.isRequestAds"));
		LinearLayout dots = (LinearLayout) index.adHeadView.findViewById(R.id.ad_icon_layout);
		assertEquals(3, dots.getChildCount());
		// The dot for the first ad is selected along with it.
		assertTrue(dots.getChildAt(0).isSelected());
		Drive.until("all images", 20000, () -> {
			for (int i = 0; i < 3; i++) {
				// An ad counts as loaded once its AdAdapter.keys[1] entry is non-empty; the wait
				// repeats until all three are.
				if (((Map<?, ?>) index.adAdapter.getItem(i)).get(AdAdapter.keys[1]).toString().isEmpty()) {
					return false;
				}
			}
			return true;
		});
		ImageView first = (ImageView) index.adAdapter.getView(0, null, index.adGallery);
		// A drawable made from downloaded bytes has no resource id, which the shadow reports as
		// -1; the placeholder would report its own id.
		assertEquals("the downloaded image, not the placeholder", -1, shadowOf(first.getDrawable()).getCreatedFromResId());

		// Rotation is timer-driven, so this waits up to 7 seconds for the gallery to move to
		// position 1 by itself; the dots must follow that selection.
		Drive.until("the next ad", 7000, () -> index.adGallery.getSelectedItemPosition() == 1);
		assertTrue(dots.getChildAt(1).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());

		// newest first: ad 3 (offer 1), ad 2 (offer 2), ad 1 (merchant 1)
		index.adGallery.performItemClick(null, 2, 2);
		// Position 2 is the merchant ad, which opens the merchant detail screen with that
		// merchant's page in req_url.
		IntentForResult merchant = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(MerchantsDetailActivtiy.class.getName(), merchant.intent.getComponent().getClassName());
		assertEquals("http://mobile.example:8080/android/merchant_item.php?id=1", merchant.intent.getStringExtra("req_url"));
		// Position 1 is an offer ad, which opens the offer detail screen for result with request
		// code 1.
		index.adGallery.performItemClick(null, 1, 1);
		IntentForResult offer = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(PreferentialDetailActivity.class.getName(), offer.intent.getComponent().getClassName());
		assertEquals("http://mobile.example:8080/android/event_item.php?id=2", offer.intent.getStringExtra("req_url"));
		assertEquals(1, offer.requestCode);

		// leaving the home screen stops the rotation's timer
		screen.pause().stop().destroy();
		// adTimer is private, so it is read by reflection. A cancelled java.util.Timer throws
		// IllegalStateException on schedule, so the throw proves that destroy cancelled the
		// rotation.
		Timer rotation = ReflectionHelpers.getField(index, "adTimer");
		assertThrows(IllegalStateException.class, () -> rotation.schedule(new TimerTask() {
			public void run() {
			}
		}, 1));
	}

	/** The menu's nine screens, search, the bottom bar's tabs, and quitting by the back key. */
	@Test
	public void menuSearchTabsAndQuit() {
		IndexActivity index = Drive.open(IndexActivity.class, new Intent(app, IndexActivity.class));
		ListView menu = (ListView) index.findViewById(R.id.module_list);
		Class<?>[] screens = { PreferentialActivity.class, MerchantsMainActivtiy.class, DiscountActivity.class,
				MiMiGoActivity.class, NetWorkListActivity.class, BankTelActivity.class, RepayRemindActivity.class,
				FinaAssActivity.class, CollectionActivity.class };
		// Positions 1 to 9 map in order onto the nine screens, and each one is started for result
		// with request code 14.
		for (int i = 1; i <= 9; i++) {
			menu.performItemClick(null, i, i);
			IntentForResult started = shadowOf(index).getNextStartedActivityForResult();
			assertEquals(screens[i - 1].getName(), started.intent.getComponent().getClassName());
			assertEquals(14, started.requestCode);
		}
		GridView bar = (GridView) index.findViewById(R.id.bottom_bar);
		Class<?>[] tabs = { PreferentialActivity.class, MerchantsMainActivtiy.class, MiMiGoActivity.class, MoreActivity.class };
		// Bar positions 1 to 4 map onto the four tabs in order.
		for (int i = 1; i <= 4; i++) {
			bar.performItemClick(null, i, i);
			assertEquals(tabs[i - 1].getName(), shadowOf(index).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
		// Position 0 is the current tab; clicking it must not finish the home screen.
		bar.performItemClick(null, 0, 0);
		assertFalse(index.isFinishing());

		// Unlike the menu, search starts without a result and finishes the home screen.
		index.findViewById(R.id.btn_search).performClick();
		assertEquals(SearchMerchantsActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		assertTrue(index.isFinishing());
	}

	/** Back asks to quit; 确定 starts the data sync, re-arms the ads and closes every screen. */
	@Test
	public void backQuitsAndStartsTheDataSync() {
		IndexActivity index = Drive.open(IndexActivity.class, new Intent(app, IndexActivity.class));
		// Cleared first, so the later true proves that confirming the quit re-armed the ad
		// request.
		PreferenceHelper.putBooleanPref(app, "pref.isRequestAds", false);
		// A second open screen shows that quitting finishes other screens too, not only home.
		SelectBankActivity other = Drive.open(SelectBankActivity.class, new Intent(app, SelectBankActivity.class));
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出吗? ", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Drive.run(100);

		Intent sync = shadowOf(app).getNextStartedService();
		// The sync service is identified by its action string, not by a component.
		assertEquals("com.norlanix.ccl.service.CynChrousDataService", sync.getAction());
		assertTrue(PreferenceHelper.getBooleanPref(app, "pref.isRequestAds"));
		assertTrue(index.isFinishing());
		assertTrue(other.isFinishing());
	}

	/** Before the first fix the ads wait for it; at most 5 show; offline, the stored ones show and only some screens open. */
	@Test
	public void adsWaitForAFixAndOfflineUsesWhatIsStored() {
		// Three more ads join the three served in the first test; with six available, the count of
		// 5 below shows the cap.
		for (int id = 7; id <= 9; id++) {
			LocalServer.addRow("ads", "id", "" + id, "type_cd", "1", "target_id", "2", "status", "1", "lastupdate",
					"2024-02-0" + id, "ad_img", "/up/ad/" + id + ".png");
		}
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", false);
		IndexActivity index = Drive.open(IndexActivity.class, new Intent(app, IndexActivity.class));
		// The adapter is still null after this run, because the ad request waits for the location
		// flag.
		Drive.run(1500);
		assertEquals(null, index.adAdapter);
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
		Drive.until("the ads", 20000, () -> index.adAdapter != null && index.adAdapter.getCount() == 5);

		// Removing the active network makes the app see no connection; the request count is saved
		// so the last assertion proves the offline screen sent nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PreferenceHelper.putBooleanPref(app, "pref.isRequestAds", true);
		int requests = LocalServer.requests().size();
		IndexActivity offline = Drive.open(IndexActivity.class, new Intent(app, IndexActivity.class));
		// Offline, the adapter is filled at once from the stored ads, with no wait.
		assertEquals(5, offline.adAdapter.getCount());
		offline.adGallery.performItemClick(null, 0, 0);
		assertEquals("没有网络不能查看广告详细信息! ", toast());
		ListView menu = (ListView) offline.findViewById(R.id.module_list);
		for (int i = 1; i <= 9; i++) {
			// Cleared for each row, so every row's toast, or lack of one, is checked alone.
			ShadowToast.reset();
			menu.performItemClick(null, i, i);
			boolean opened = shadowOf(offline).getNextStartedActivityForResult() != null;
			// Only rows 4, 5 and 7 open offline; every other row shows a toast instead, and a row
			// that opens shows none.
			assertEquals("menu item " + i, i == 4 || i == 5 || i == 7, opened);
			assertEquals(!opened, ShadowToast.getLatestToast() != null);
		}
		GridView bar = (GridView) offline.findViewById(R.id.bottom_bar);
		// Tab 1 needs the network and only toasts, while tab 4 still opens More.
		bar.performItemClick(null, 1, 1);
		assertEquals("没有网络,无法进行操作!", toast());
		bar.performItemClick(null, 4, 4);
		assertEquals(MoreActivity.class.getName(), shadowOf(offline).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(requests, LocalServer.requests().size());
	}

	/**
	 * Unlike Screens.toast, this assumes a toast was shown and throws NullPointerException when
	 * none was.
	 */
	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString();
	}
}
