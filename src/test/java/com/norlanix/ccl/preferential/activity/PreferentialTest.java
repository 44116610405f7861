/*
 * Robolectric tests for PreferentialActivity, which shows offers in one WebView per type tab,
 * filtered by bank and city. Setup starts from a fresh app with no located city and two banks,
 * only 3 of them attended. It also sets a page size of 1, so a second page exists. The single test
 * walks tabs, paging, the bank picker, the city picker and an item tap, then ends the activity's
 * lifecycle to check that the chosen bank and city were stored.
 */
package com.norlanix.ccl.preferential.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.main.activity.SelectCityActivity;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PreferentialTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		Drive.freshApp();
		// With no location the screen falls back to 北京市, which is city_id=1 in the URLs below.
		Web.located(null);
		Web.bank(3, "招商银行", true);
		Web.bank(15, "工商银行", false);
		// One item per page forces a next page, so the paging call can be observed.
		LocalServer.set("page_size", "1");
	}

	/**
	 * Offers: a tab per type, the located city's offers of the attended banks with paging; a bank
	 * and a city picked change the list and are kept on leaving; an item opens its detail.
	 */
	@Test
	public void offersByTypeBankAndCity() throws Exception {
		// The controller is kept so the lifecycle can be ended explicitly at the end of the test.
		ActivityController<PreferentialActivity> controller = Robolectric.buildActivity(PreferentialActivity.class, new Intent()).setup();
		PreferentialActivity offers = controller.get();
		// The nav bar holds seven tabs, one per offer type.
		assertEquals(7, ((LinearLayout) offers.findViewById(R.id.linear_nav)).getChildCount());
		assertEquals("我关注的银行", offers.bankText.getText().toString());
		assertEquals("北京市", offers.cityText.getText().toString());
		WebView all = (WebView) offers.webViews.get(0);
		// The first tab's URL has bank_cd=3 (the only attended bank), type=0 (the tab index) and
		// city_id=1.
		assertEquals("http://offers.example:8080/android/event.php?act=html&bank_cd=3&type=0&city_id=1", all.getUrl());
		String html = Web.load(all);
		assertEquals("event_item.php?id=17", Web.firstItem(html));
		Web.nextPage(all, html);
		// Paging is done by running the page's AjaxGetData in the same WebView rather than by
		// loading a new URL.
		assertEquals("javascript:window.AjaxGetData('event.php')", shadowOf(all).getLastLoadedUrl());

		offers.pager.setCurrentItem(4);
		assertTrue(((WebView) offers.webViews.get(4)).getUrl().endsWith("&type=4&city_id=1"));

		offers.findViewById(R.id.layout_bank).performClick();
		Intent asked = shadowOf(offers).getNextStartedActivity();
		// The picker is opened with the exact intent the activity started; Web.answer later
		// returns its result under that request.
		CommonSelectBankActivity banks = Drive.open(CommonSelectBankActivity.class, asked);
		Web.pick((ListView) banks.findViewById(R.id.listview_viewpager_item), "15");
		Web.answer(offers, asked, banks);
		assertEquals("工商银行", offers.bankText.getText().toString());
		// Any pick sends the pager back to the first tab.
		assertEquals(0, offers.pager.getCurrentItem());
		// the page of type 4, loaded for the earlier banks, follows the pick when shown again
		offers.pager.setCurrentItem(4);
		assertTrue(((WebView) offers.webViews.get(4)).getUrl().contains("&bank_cd=15&type=4&"));

		offers.findViewById(R.id.layout_city).performClick();
		asked = shadowOf(offers).getNextStartedActivity();
		SelectCityActivity cities = Drive.open(SelectCityActivity.class, asked);
		Web.pick((ListView) cities.findViewById(R.id.listview_select_city), "3");
		Web.answer(offers, asked, cities);
		assertEquals("上海市", offers.cityText.getText().toString());
		all = (WebView) offers.webViews.get(0);
		// The reloaded first tab carries both the new bank 15 and the new city 3.
		assertEquals("http://offers.example:8080/android/event.php?act=html&bank_cd=15&type=0&city_id=3", all.getUrl());

		html = Web.load(all);
		// The page hands a relative item link to the bridge; the activity turns it into the
		// absolute detail URL asserted below.
		Web.call(all, "go", "getItem", Web.firstItem(html));
		Intent detail = shadowOf(offers).getNextStartedActivity();
		assertEquals(PreferentialDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://offers.example:8080/android/event_item.php?id=18", detail.getStringExtra("req_url"));

		// The chosen bank and city are only checked after destroy, when they must already be in
		// preferences.
		controller.pause().stop().destroy();
		assertEquals(15, PreferenceHelper.getIntPref(offers, "pref.preferential_bafo_bank_id"));
		assertEquals(3, PreferenceHelper.getIntPref(offers, "pref.preferential_bafo_city_id"));
	}
}
