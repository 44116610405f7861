/*
 * Tests the nearby merchants screen, which holds one WebView per merchant type in a pager. A
 * server page size of 1 puts paging to work. The first tab's URL carries the located city, the
 * coordinates, type 0 and page 1, and moving the pager loads type 2.
 */
package com.norlanix.ccl.merchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantsMainTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		Drive.freshApp();
		Web.located(null);
		LocalServer.set("page_size", "1");
	}

	/** Nearby merchants: a tab per merchant type, each the located city's merchants page by page; an item opens its detail. */
	@Test
	public void nearbyMerchantsByType() throws Exception {
		MerchantsMainActivtiy nearby = Drive.open(MerchantsMainActivtiy.class, new Intent());
		// Waits until the first tab's WebView exists, with a limit of 5000.
		Drive.until("the fix", 5000, () -> nearby.webViews.get(0) != null);
		// Seven nav entries, one tab per merchant type.
		assertEquals(7, ((LinearLayout) nearby.findViewById(R.id.linear_nav)).getChildCount());
		assertEquals("北京市", nearby.cityText.getText().toString());
		WebView all = (WebView) nearby.webViews.get(0);
		// The pattern fixes only the leading digits of lat and lng, 39.9 and 116.4.
		assertTrue(all.getUrl(), all.getUrl().matches(
				"http://mobile\\.example:8080/android/merchant_list\\.php\\?city_id=1&lat=39\\.9[0-9]*&lng=116\\.4[0-9]*&type_id=0&page=1"));
		String html = Web.load(all);
		// Asking for the next page makes the app call the page's MerchantGetData with the list
		// script.
		Web.nextPage(all, html);
		assertEquals("javascript:window.MerchantGetData('merchant_list.php')", shadowOf(all).getLastLoadedUrl());

		// Selecting pager item 2 gives the third tab's WebView, with type_id 2.
		nearby.pager.setCurrentItem(2);
		WebView leisure = (WebView) nearby.webViews.get(2);
		assertTrue(leisure.getUrl(), leisure.getUrl().endsWith("&type_id=2&page=1"));
		html = Web.load(leisure);
		// Handing the first item's value to getItem opens the detail page for merchant 3.
		Web.call(leisure, "go", "getItem", Web.firstItem(html));
		Intent detail = shadowOf(nearby).getNextStartedActivity();
		assertEquals(MerchantsDetailActivtiy.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://mobile.example:8080/android/merchant_item.php?id=3", detail.getStringExtra("req_url"));
	}
}
