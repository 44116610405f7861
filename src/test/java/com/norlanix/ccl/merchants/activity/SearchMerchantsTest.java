/*
 * Tests merchant search, where a keyword loads result pages into one WebView and the page reports
 * its total back through the go bridge. search types a word, submits it, loads the page, answers
 * getPageSize with the total field and returns the HTML for later steps. Page size 1 makes the two
 * results span pages.
 */
package com.norlanix.ccl.merchants.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.EditText;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SearchMerchantsTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		Drive.freshApp();
		Web.located(null);
		LocalServer.set("page_size", "1");
	}

	private static String search(SearchMerchantsActivity screen, String word) throws Exception {
		((EditText) screen.findViewById(R.id.search_text)).setText(word);
		screen.findViewById(R.id.btn_search).performClick();
		String html = Web.load(screen.webView);
		Web.call(screen.webView, "go", "getPageSize", Web.hidden(html, "total"));
		return html;
	}

	/** A keyword finds the city's merchants with their count, page by page; none found says so; empty is refused. */
	@Test
	public void keywordFindsMerchants() throws Exception {
		SearchMerchantsActivity screen = Drive.open(SearchMerchantsActivity.class, new Intent());
		// With the box still empty, submit loads nothing, so the WebView has no URL.
		screen.findViewById(R.id.btn_search).performClick();
		assertNull(screen.webView.getUrl());

		String html = search(screen, "影城");
		// The word is percent-encoded as UTF-8, and page 1, city_id 1 and version 1 are added.
		assertEquals("http://service.example:8080/android/search.php?act=html&word=%E5%BD%B1%E5%9F%8E&page=1&city_id=1&version=1",
				screen.webView.getUrl());
		// The count of 2 comes from the total field answered inside search.
		assertEquals("搜索结果 :找到2条相关信息", screen.searchMessage.getText().toString());
		Web.nextPage(screen.webView, html);
		// Asking for the next page calls the page's searchMer with the search script.
		assertEquals("javascript:window.searchMer('search.php')", shadowOf(screen.webView).getLastLoadedUrl());
		Web.call(screen.webView, "go", "getItem", Web.firstItem(html));
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(MerchantsDetailActivtiy.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://service.example:8080/android/merchant_item.php?id=3", detail.getStringExtra("req_url"));

		// A word with no matches shows the not-found message instead of a count.
		search(screen, "不存在的商户");
		assertEquals("搜索结果 :抱歉，没有找到相关结果", screen.searchMessage.getText().toString());
	}
}
