/*
 * Runs the favourites screen against the server started by ServerFixture. device stores imei id 7
 * and adds two favourites by fetching fav_add directly: item 3 in module 1 and item 5 in module 2.
 * The test goes through the first tab's web list into a detail screen and removes the favourite
 * there. It then returns and checks that the list reloads empty, and finally opens the second
 * tab's item.
 */
package com.norlanix.ccl.collection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.ccl.preferential.activity.PreferentialDetailActivity;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	/**
	 * As a class rule, the server starts once for the whole class rather than for each test.
	 */
	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() throws Exception {
		Drive.freshApp();
		// The stored id 7 is the imei_id that the list URLs below carry.
		PreferenceHelper.putIntPref(RuntimeEnvironment.getApplication(), "pref.server_imei_id", 7);
		Web.fetch("http://card.site.example:8080/android/fav_add.php?imei_id=7&item_id=3&module_id=1");
		Web.fetch("http://api.card-service.example:8080/android/fav_add.php?imei_id=7&item_id=5&module_id=2");
	}

	/** Favourites: the two tabs list the device's favourites; an item opens its detail; a change there reloads the list. */
	@Test
	public void favouritesOpenAndReload() throws Exception {
		CollectionActivity favourites = Drive.open(CollectionActivity.class, new Intent());
		WebView offers = (WebView) favourites.webViews.get(0);
		assertEquals("http://server.example:8080/android/fav_list.php?act=html&imei_id=7&page=1&module_id=1", offers.getUrl());
		// Calls the page's go interface with getItem for the first item in the loaded HTML, as a
		// tap on the item would; the screen answers by starting a detail activity with req_url.
		Web.call(offers, "go", "getItem", Web.firstItem(Web.load(offers)));
		Intent asked = shadowOf(favourites).getNextStartedActivity();
		assertEquals("http://server.example:8080/android/event_item.php?id=3", asked.getStringExtra("req_url"));
		// Item 3 is recorded locally as a favourite before it is removed.
		assertTrue(CollectionDao.exists(3, "pre"));

		PreferentialDetailActivity detail = Drive.open(PreferentialDetailActivity.class, asked);
		detail.findViewById(R.id.bottom_collection).performClick();
		// The removal completes later than the click, so the test waits up to 5000 for the local
		// record to go.
		Drive.until("the favourite removed", 5000, () -> !CollectionDao.exists(3, "pre"));
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Web.answer returns the detail's result to the favourites screen, and that result is what
		// makes it reload the list exactly once.
		Web.answer(favourites, asked, detail);
		assertEquals(1, shadowOf(offers).getReloadInvocations());
		assertTrue(Web.fetch(offers.getUrl()).contains("暂无数据"));

		// btn_type_3 switches to the second WebView, whose list URL carries module_id=2.
		favourites.findViewById(R.id.btn_type_3).performClick();
		WebView merchants = (WebView) favourites.webViews.get(1);
		assertEquals("http://server.example:8080/android/fav_list.php?act=html&imei_id=7&page=1&module_id=2", merchants.getUrl());
		Web.call(merchants, "go", "getItem", Web.firstItem(Web.load(merchants)));
		Intent shop = shadowOf(favourites).getNextStartedActivity();
		assertEquals(MerchantsDetailActivtiy.class.getName(), shop.getComponent().getClassName());
		assertEquals("http://server.example:8080/android/merchant_item.php?id=5", shop.getStringExtra("req_url"));
	}
}
