/*
 * Drives the discount shop list. The screen starts a location service, and the test runs that
 * service itself through Robolectric.buildService. It then waits for the WebView to load the
 * city's shop list, asks for the next page and opens a shop. A page_size of 1 on LocalServer puts
 * one shop per page, so there is a further page to ask for.
 */
package com.norlanix.ccl.discount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.ccl.service.LocationService;
import com.norlanix.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		Drive.freshApp();
		LocalServer.set("page_size", "1");
	}

	/** Discount shops: located through the location service, the city's shops page by page, a shop's detail. */
	@Test
	public void locatesThenListsShops() throws Exception {
		DiscountActivity shops = Drive.open(DiscountActivity.class, new Intent());
		Intent locating = shadowOf(shops).getNextStartedService();
		// Robolectric records started services but doesn't run them, so the recorded intent is
		// built into the service and given a start command (flags 0, start id 1).
		Robolectric.buildService(LocationService.class, locating).create().startCommand(0, 1);
		// The WebView has no URL until a location has been reported, so the test waits for the URL
		// to appear.
		Drive.until("the list", 10000, () -> shops.webView.getUrl() != null);
		assertTrue(shops.webView.getUrl(), shops.webView.getUrl()
				.startsWith("http://discount.example:8080/android/dazhe_shops.php?act=html&city_id=1&x=39.9"));
		String html = Web.load(shops.webView);
		Web.nextPage(shops.webView, html);
		// The next page is asked for by running the page's own script function rather than by
		// loading a new page URL.
		assertEquals("javascript:window.DazheGetData('dazhe_shops.php')", shadowOf(shops.webView).getLastLoadedUrl());

		Web.call(shops.webView, "go", "getItem", Web.firstItem(html));
		Intent detail = shadowOf(shops).getNextStartedActivity();
		assertEquals(MerchantsDetailActivtiy.class.getName(), detail.getComponent().getClassName());
		String url = detail.getStringExtra("req_url");
		assertTrue(url, url.startsWith("http://discount.example:8080/android/merchant_item.php?id="));
		// The shop detail page fetched from req_url must contain the tel element.
		assertTrue(Web.fetch(url).contains("id=\"tel\""));
	}
}
