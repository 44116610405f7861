/*
 * Robolectric tests that drive PreferentialDetailActivity against a class-wide local server. The
 * activity loads an offer page into its WebView, and the test replays the page's own go.get_tel,
 * go.get_title and go.get_img calls into the "go" bridge. It then clicks the bottom bar's call,
 * share and collect buttons and presses back. Favourites are checked on two sides: the server's
 * list for device id 7 and the local CollectionDao rows of kind "pre".
 */
package com.norlanix.ccl.preferential.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;
import com.norlanix.share.act.ShareMessageActivity;
import com.norlanix.share.act.ShareSelectListActivity;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PreferentialDetailTest {

	/**
	 * One server fixture is shared by both tests, so the favourites it holds are cleared only by
	 * the remove step in the first test.
	 */
	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	/**
	 * Offer id 3 in this URL reappears in the shared image path "/event/3.png" and in the
	 * favourite checks.
	 */
	static final String URL = "http://mobile.example:8080/android/event_item.php?id=3";

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reset the app before the preferences are written so the values below are not wiped.
		Drive.freshApp();
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putStringPref(app, "pref.sys_img_prefix", "http://backend.example:8080/upload/");
		// Device id 7 is the one LocalServer.favourites(7, 1) queries later.
		PreferenceHelper.putIntPref(app, "pref.server_imei_id", 7);
	}

	/** The page's phone, title and picture reach the screen; call, share, collect and back work. */
	@Test
	public void detailDialsSharesAndCollects() throws Exception {
		Intent intent = new Intent().putExtra("req_url", URL);
		PreferentialDetailActivity detail = Drive.open(PreferentialDetailActivity.class, intent);
		// Web.load returns the page's HTML, which the Web.find calls below search.
		String html = Web.load(detail.webView);
		assertEquals(View.VISIBLE, detail.webView.getVisibility());
		// After the page loads, the activity asks the page for its phone number by running
		// get_tel() as JavaScript.
		assertEquals("javascript:get_tel()", shadowOf(detail.webView).getLastLoadedUrl());
		// The pattern's capture group is the page's own argument to go.get_tel, so the number
		// dialled below comes from the served HTML.
		Web.call(detail.webView, "go", "get_tel", Web.find(html, "go\\.get_tel\\('([^']*)'\\)"));
		Web.call(detail.webView, "go", "get_title", Web.find(html, "go\\.get_title\\('([^']*)'\\)"));
		Web.call(detail.webView, "go", "get_img", Web.find(html, "go\\.get_img\\('([^']*)'\\)"));
		// The picture arrives in the background, so wait up to 5000 ms for shareDataReady before
		// sharing.
		Drive.until("the picture", 5000, () -> detail.shareDataReady);

		detail.findViewById(R.id.bottom_tel).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4006021074", dial.getDataString());

		detail.findViewById(R.id.bottom_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareSelectListActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("/event/3.png", share.getStringExtra(ShareMessageActivity.EXTRA_IMAGE_PATH));
		assertTrue(share.getStringExtra(ShareMessageActivity.EXTRA_TEXT_PLAIN).contains("建设银行信用卡 酒店预订立减100元"));

		detail.findViewById(R.id.bottom_collection).performClick();
		// Collecting goes to the server asynchronously, so the test waits for the collected flag
		// before checking either store.
		Drive.until("the favourite", 5000, () -> detail.collected);
		assertEquals(Collections.singletonList(3), LocalServer.favourites(7, 1));
		assertTrue(CollectionDao.exists(3, "pre"));
		// A second click on the same button removes the favourite from both the server and the
		// local table.
		detail.findViewById(R.id.bottom_collection).performClick();
		Drive.until("the favourite removed", 5000, () -> !detail.collected);
		assertEquals(Collections.emptyList(), LocalServer.favourites(7, 1));
		assertFalse(CollectionDao.exists(3, "pre"));

		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		// Back here finishes the screen with result code 10009.
		assertEquals(10009, shadowOf(detail).getResultCode());
	}

	/** A call asked for before the number arrives dials once; back leaves a page the server redirected. */
	@Test
	public void earlyCallDialsOnceAndBackLeavesARedirect() throws Exception {
		PreferentialDetailActivity detail = Drive.open(PreferentialDetailActivity.class, new Intent().putExtra("req_url", URL));
		// The call is requested before any number exists, so nothing can dial yet.
		detail.findViewById(R.id.bottom_tel).performClick();
		String tel = Web.find(Web.load(detail.webView), "go\\.get_tel\\('([^']*)'\\)");
		Web.call(detail.webView, "go", "get_tel", tel);
		// The pending request dials as soon as the number is handed over.
		assertEquals("tel:4006021074", shadowOf(detail).getNextStartedActivity().getDataString());
		// the next page the view shows hands its number again
		Web.call(detail.webView, "go", "get_tel", tel);
		// A repeated hand-over of the same number must not start a second dial.
		assertNull(shadowOf(detail).getNextStartedActivity());

		// The view now reports a URL different from the one requested, as after a server redirect,
		// and cannot go back, so back must close the screen.
		ReflectionHelpers.setField(shadowOf(detail.webView), "originalUrl", URL + "&page=2");
		shadowOf(detail.webView).setCanGoBack(false);
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
	}
}
