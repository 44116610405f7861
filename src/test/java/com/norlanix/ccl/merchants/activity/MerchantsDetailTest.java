/*
 * Tests the merchant detail page, a WebView whose script passes hidden form fields to the app
 * through a bridge named go. After Web.load, each CHAIN step checks that the page asked for that
 * field and then answers with the field's value from the HTML. The collected fields drive the
 * call, map, share and collect actions. device() presets an image prefix, a server id of 7 and a
 * location before each test.
 */
package com.norlanix.ccl.merchants.activity;

import static org.junit.Assert.assertEquals;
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

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.map.activity.GetMapActivity;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;
import com.norlanix.share.act.ShareMessageActivity;
import com.norlanix.share.act.ShareSelectListActivity;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MerchantsDetailTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putStringPref(app, "pref.sys_img_prefix", "http://backend.example:8080/upload/");
		// 7 is the user whose favourites are checked later with LocalServer.favourites(7, 2).
		PreferenceHelper.putIntPref(app, "pref.server_imei_id", 7);
		Web.located(app);
	}

	static final String URL = "http://mobile.example:8080/android/merchant_item.php?id=1";
	/** The bridge calls the page makes, each with the hidden field it reads. */
	static final String[][] CHAIN = { { "getTitle", "name" }, { "getAddress", "address" }, { "getTel", "tel" },
			{ "getInfo", "preferential_info" }, { "getLongitude", "longitude" }, { "getLatitude", "latitude" }, { "get_img", "img" } };

	/** The page's hidden fields reach the screen: call, map, share and collect (module 2) use them. */
	@Test
	public void detailCallsMapsSharesAndCollects() throws Exception {
		MerchantsDetailActivtiy detail = Drive.open(MerchantsDetailActivtiy.class, new Intent().putExtra("req_url", URL));
		String html = Web.load(detail.webView);
		// Each answer leads to the next request, so every step first checks the latest javascript:
		// URL and then answers through the bridge.
		for (String[] step : CHAIN) {
			assertEquals("javascript:go." + step[0] + "(document.getElementById('" + step[1] + "').value)",
					shadowOf(detail.webView).getLastLoadedUrl());
			Web.call(detail.webView, "go", step[0], Web.hidden(html, step[1]));
		}
		// The image field starts a download; the test waits until imageDownloaded is set, with a
		// limit of 5000.
		Drive.until("the picture", 5000, () -> detail.imageDownloaded);

		detail.findViewById(R.id.bottom_tel).performClick();
		// The number 010-65704376 is dialled without its dash.
		assertEquals("tel:01065704376", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.bottom_map).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(GetMapActivity.class.getName(), map.getComponent().getClassName());
		// The coordinates from the page reach the map extras within 1e-5.
		assertEquals(116.433244, map.getDoubleExtra("target_longitude", 0), 1e-5);
		assertEquals(39.900811, map.getDoubleExtra("target_latitude", 0), 1e-5);
		assertEquals("老北京炸酱面馆(海淀店)", map.getStringExtra("titlebar_str"));
		assertEquals("北京市海淀区淮海路82号", map.getStringExtra("targetAddress"));
		assertEquals("010-65704376", map.getStringExtra("text_number_str"));
		assertEquals("1", map.getStringExtra("city_id"));
		// info is the preferential text with a leading newline and a label.
		assertEquals("\n优惠信息:刷招商银行信用卡享8.8折优惠", map.getStringExtra("info"));

		detail.findViewById(R.id.bottom_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareSelectListActivity.class.getName(), share.getComponent().getClassName());
		// Share passes on the merchant's image path, /merchant/1.png.
		assertEquals("/merchant/1.png", share.getStringExtra(ShareMessageActivity.EXTRA_IMAGE_PATH));

		detail.findViewById(R.id.bottom_collection).performClick();
		// Collecting records merchant 1 on the server for user 7 in module 2, and stores it
		// locally under "mer".
		Drive.until("the favourite", 5000, () -> detail.collected);
		assertEquals(Collections.singletonList(1), LocalServer.favourites(7, 2));
		assertTrue(CollectionDao.exists(1, "mer"));
		detail.findViewById(R.id.image_back).performClick();
		assertEquals(10009, shadowOf(detail).getResultCode());
	}

	/** A merchant whose position is empty still shows; its map button opens no map. */
	@Test
	public void merchantWithoutPositionStillShows() throws Exception {
		MerchantsDetailActivtiy detail = Drive.open(MerchantsDetailActivtiy.class, new Intent().putExtra("req_url", URL));
		String html = Web.load(detail.webView);
		for (String[] step : CHAIN) {
			// Fields ending in "itude" (longitude and latitude) are answered with empty strings;
			// all others get their page values.
			Web.call(detail.webView, "go", step[0], step[1].endsWith("itude") ? "" : Web.hidden(html, step[1]));
		}
		assertEquals(View.VISIBLE, detail.webView.getVisibility());
		detail.findViewById(R.id.bottom_map).performClick();
		// With no position, the map button starts nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
