/*
 * Drives the branch and ATM finder against the local server. It covers locating, building the list
 * page URL from the fix, picking a bank, switching tabs, paging through the go bridge, opening a
 * branch's map, refreshing GPS and going back home. openLocated opens the screen and runs the
 * LocationService it starts, since Robolectric only records started services and never runs them.
 * page, go and toast are package-level static helpers that read the WebView per tab from the
 * finder's webViews, reach its go bridge and read the toast's text. The offline test cancels the
 * locating dialog and expects the screen to go home and finish.
 */
package com.norlanix.ccl.nw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.ccl.map.activity.GetMapActivity;
import com.norlanix.ccl.preferential.Web;
import com.norlanix.ccl.service.LocationService;
import com.norlanix.server.LocalServer;
import com.norlanix.util.IdRes;

@RunWith(RobolectricTestRunner.class)
public class NetWorkListActivityTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	/**
	 * Set again in each setUp, after Drive.freshApp has reset the app.
	 */
	private Application app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens the finder as the index menu does and runs the location service it starts. */
	static NetWorkListActivity openLocated(Application app) {
		NetWorkListActivity finder = Drive.open(NetWorkListActivity.class, new Intent(app, NetWorkListActivity.class));
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
		Drive.until("the branch page", 20000, () -> page(finder, 0) != null);
		return finder;
	}

	/**
	 * Returns null while the WebView for that tab doesn't exist yet; openLocated's wait depends on
	 * that.
	 */
	static String page(NetWorkListActivity finder, int index) {
		WebView view = (WebView) finder.webViews.get(index);
		return view == null ? null : shadowOf(view).getLastLoadedUrl();
	}

	/** The page's HTML, fetched from the local server as the WebView would. */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Reads text_toast from the latest toast's custom layout; a toast without that layout would
	 * throw.
	 */
	static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(IdRes.text_toast)).getText().toString();
	}

	static Java2Js go(NetWorkListActivity finder, int index) {
		return (Java2Js) Web.exposed((WebView) finder.webViews.get(index), "go");
	}

	/** Locate, list branches near the fix, pick a bank, switch to ATMs, page, open a branch's map, refresh GPS, go home. */
	@Test
	public void findsBranchesNearTheFixAndOpensOnesMap() throws Exception {
		// A page size of 1 makes the server report a page count of 1, which the paging part of the
		// test reads back.
		LocalServer.set("page_size", "1");
		NetWorkListActivity finder = openLocated(app);

		String url = page(finder, 0);
		// x and y are the fix's latitude and longitude; the digits are those of the floats 39.915f
		// and 116.404f widened to double. bank_cd=0 is all banks, type=1 is branches and page
		// starts at 1.
		assertEquals("http://card.bankfinder.example:8080/android/branch_geo.php?act=html&bank_cd=0&city_id=1"
				+ "&x=39.915000915527344&y=116.40399932861328&type=1&page=1", url);
		assertEquals("全部银行", ((TextView) finder.findViewById(R.id.text_bank)).getText().toString());
		assertEquals("您在: 北京市东城区东长安街", toast());

		// the bank picker, "全部银行" first, returns a bank: the page reloads with it
		finder.findViewById(R.id.layout_bank).performClick();
		Activity picker = Drive.follow(finder);
		ListView banks = (ListView) picker.findViewById(R.id.listview_viewpager_item);
		assertEquals("全部银行", ((Map) banks.getAdapter().getItem(0)).get(BaseListAdapter.keys[2]));
		// Row 13 returns the bank whose code 4 shows up in the reloaded URL.
		banks.performItemClick(null, 13, 13);
		// The result is passed back with the exact intent the finder started for a result, as the
		// platform would do.
		shadowOf(finder).receiveResult(shadowOf(finder).getNextStartedActivityForResult().intent,
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("中国银行", ((TextView) finder.findViewById(R.id.text_bank)).getText().toString());
		assertTrue(page(finder, 0).contains("bank_cd=4&"));

		// the ATM tab loads type 2
		finder.findViewById(R.id.tab_atm).performClick();
		Drive.run(200);
		// Tab 1 keeps the chosen bank and asks for type 2.
		assertTrue(page(finder, 1), page(finder, 1).contains("bank_cd=4&") && page(finder, 1).contains("type=2&"));

		// at the bottom the page's count "1" asks the page for the next one
		String html = fetch(page(finder, 1));
		// (\d) captures a single digit, so only a one-digit page count matches.
		Matcher count = Pattern.compile("id=\"page_count\" value=\"(\\d)\"").matcher(html);
		assertTrue(count.find());
		assertEquals("1", count.group(1));
		// requestPageCount loads a javascript: URL that asks the page for its page_count through
		// the go bridge.
		finder.requestPageCount();
		assertTrue(page(finder, 1).startsWith("javascript:window.go.get_page_count"));
		go(finder, 1).get_page_count(count.group(1));
		Drive.run(100);
		// Once the bridge has the count, the finder calls the page's BranchGetData, which the page
		// binds to nextPage.
		assertEquals("javascript:window.BranchGetData('branch_geo.php')", page(finder, 1));
		assertTrue(html.contains("function nextPage") && html.contains("window.BranchGetData=nextPage"));

		// a branch tap fetches its JSON and opens the map
		Matcher item = Pattern.compile("go\\.getItem\\('([^']+)'\\)").matcher(html);
		assertTrue(item.find());
		// The URL sits in an HTML attribute, so &amp; is decoded back to & before it is handed to
		// the bridge.
		go(finder, 1).getItem(item.group(1).replace("&amp;", "&"));
		// A one-slot array keeps the started intent, because the lambda can't assign a local
		// variable.
		Intent[] map = new Intent[1];
		Drive.until("the map", 10000, () -> (map[0] = shadowOf(finder).getNextStartedActivity()) != null);
		assertEquals(GetMapActivity.class.getName(), map[0].getComponent().getClassName());
		// The map intent carries the ATM type 2 and bank 4 chosen earlier.
		assertEquals(2, map[0].getIntExtra("fromActivity", 0));
		assertEquals("2", map[0].getStringExtra("type_id"));
		assertEquals("4", map[0].getStringExtra("bank_id"));
		assertNotNull(map[0].getStringExtra("titlebar_str"));
		// a branch the server doesn't answer closes the loading dialog and opens nothing
		go(finder, 1).getItem("no_such_branch.php");
		// An unanswered branch still closes the loading dialog, and no activity is started.
		Drive.until("the dialog closed", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(finder).getNextStartedActivity());

		// refresh GPS asks the location service for a new fix, quietly, and the page reloads at it
		finder.findViewById(R.id.btn_ref_gps).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.norlanix.ccl.broadcastreceiver.RefGpsReceiver", sent.get(sent.size() - 1).getAction());
		// getBooleanExtra falls back to true here, so false passes only if the intent set
		// isShowToast to false explicitly.
		assertFalse(sent.get(sent.size() - 1).getBooleanExtra("isShowToast", true));
		// The reload replaces the last javascript: URL with an http page built from the new fix.
		Drive.until("the reload", 10000, () -> page(finder, 1).startsWith("http://"));

		// back clears and returns home
		finder.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexActivity.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
		assertTrue(finder.isFinishing());
	}

	/** Offline the finder says so; cancelling its locating dialog clears it and goes home. */
	@Test
	public void offlineSaysSoAndCancellingTheLocatingDialogGoesHome() {
		// A null active network makes the finder report that it is offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NetWorkListActivity finder = Drive.open(NetWorkListActivity.class, new Intent(app, NetWorkListActivity.class));
		// Idling the main looper runs the posted work that shows the toast and the dialog.
		ShadowLooper.idleMainLooper();
		assertEquals("木有网络,你想定位啥啊,亲!", toast());

		// Cancelling the latest dialog sends the finder home and finishes it.
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(IndexActivity.class.getName(), shadowOf(finder).getNextStartedActivity().getComponent().getClassName());
		assertTrue(finder.isFinishing());
	}
}
