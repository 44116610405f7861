/*
 * Drives the 眯眯购 waterfall list and its goods detail screen against the local server that
 * ServerFixture runs for the class. It checks what the screens show, which URLs reach the server
 * and which activities they start. device() mounts external storage, resets the app through
 * Drive.freshApp and stores the preferences the app start would have saved, so each test can open
 * a screen directly. Views are found by ViewIds constants, and started intents and WebView URLs
 * are read through Robolectric shadows. The private helpers text, loaded and items turn those
 * views into values the assertions compare.
 */
package com.norlanix.ccl.mimigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.mimigou.activity.MiMiGoActivity;
import com.norlanix.ccl.mimigou.activity.MimiGouDetailActivity;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.prefs.PrefsHelper;
import com.norlanix.server.LocalServer;
import com.norlanix.util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class MiMiGoTest {

	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void device() {
		// The goods images are written under the storage root, so storage has to read as mounted
		// before any screen opens; the goods/45.png wait depends on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Drive.freshApp();
		// what the start stores (LoadingHandler msg 49 and the system config reply)
		Application app = RuntimeEnvironment.getApplication();
		PrefsHelper.putValue(app, "pref.mimigou_project_vvid", "android_1.0_card");
		PrefsHelper.putValue(app, "pref.mimigou_project_loadImagePath", AppConstants.loadImagePath);
		// This image prefix points at the shop host the local server answers for, so goods
		// pictures are fetched from the test server.
		PrefsHelper.putValue(app, "pref.mimigou_host_url_image_prefix", "http://shop.example/upload/");
	}

	/** Page 1, its images in the 眯眯购 folder, the next pages at the bottom, pull to refresh, a tap opens the detail. */
	@Test
	public void waterfallLoadsEveryPageAndRefreshes() {
		MiMiGoActivity mimigo = Drive.open(MiMiGoActivity.class, new Intent());
		ViewGroup container = mimigo.findViewById(ViewIds.waterFallScrollView_container);
		// Page 1 is counted as 20 item views, summed over the container's child groups by items().
		Drive.until("page 1", 10000, () -> items(container) == 20);
		// The file path is the storage root plus the configured load path plus goods/45.png, the
		// picture of goods 45, which is the newest one.
		File image = new File(StorageUtils.getStorageRoot() + AppConstants.loadImagePath + "goods/45.png");
		Drive.until("the newest goods' image", 10000, image::exists);

		View scroll = mimigo.findViewById(ViewIds.waterFallScrollView_productlist);
		TextView footer = mimigo.findViewById(ViewIds.text_loading_footer);
		// Each pass scrolls far past the end and then waits for the count to grow beyond the count
		// taken just before that scroll; after pages 2 and 3 the total has to be 45.
		for (int page = 2; page <= 3; page++) {
			int shown = items(container);
			Drive.run(200);
			scroll.scrollTo(0, 100000);
			Drive.until("page " + page, 10000, () -> items(container) > shown);
		}
		assertEquals(45, items(container));
		// Once the last page is in, the footer switches to its all-loaded text.
		assertEquals("已全部加载", footer.getText().toString());
		// Going to the top and back down after everything has loaded must not fetch again: no
		// request carrying pageno=4 may reach the server.
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 100000);
		Drive.run(300);
		assertFalse(LocalServer.requests().stream().anyMatch(r -> r.contains("pageno=4")));

		View pull = mimigo.findViewById(ViewIds.mimigo_pull_refresh_view_productlist);
		scroll.scrollTo(0, 0);
		// One timestamp serves every event of the gesture: a press at y 100, ten moves from 150 to
		// 600 in steps of 50, and a release at 600. That is a 500 px drag downward from the top of
		// the list.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 600; y += 50) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		Drive.until("page 1 again", 10000, () -> items(container) == 20);
		// Exactly two page-1 requests are expected, one from the first load and one from the
		// refresh.
		assertEquals(2, LocalServer.requests().stream().filter(r -> r.contains("goods/list?pageno=1&")).count());

		((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
		Drive.run(100);
		// The first item of the first group is goods 45, so the detail intent has to carry
		// goods_id 45.
		Intent detail = shadowOf(mimigo).getNextStartedActivity();
		assertEquals(MimiGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(45, detail.getIntExtra("goods_id", 0));

		mimigo.findViewById(R.id.layout_mimigo_url).performClick();
		// Drive.follow opens the screen that the intro row started, and that screen's web view has
		// to have loaded the intro page.
		Activity intro = Drive.follow(mimigo);
		assertEquals("http://service.example:8080/android/intro.html", loaded(intro, ViewIds.webview_showeb));
	}

	/** The detail reply fills the screen; buy opens the buy page with the device's query; share picks a platform and opens its page. */
	@Test
	public void detailShowsTheGoodsThenBuysAndShares() {
		Application app = RuntimeEnvironment.getApplication();
		// The device id set here is expected back later as the imei query parameter of the buy
		// page.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		MimiGouDetailActivity detail = Drive.open(MimiGouDetailActivity.class, new Intent().putExtra("goods_id", 45));
		View content = detail.findViewById(ViewIds.contentpanel);
		// The content panel turns visible only after the detail reply is applied, so waiting for
		// it puts the text checks after the reply.
		Drive.until("the goods", 10000, () -> content.getVisibility() == View.VISIBLE);
		assertEquals("复古帆布包", text(detail, ViewIds.title_productdetail));
		assertEquals("喜欢 195", text(detail, ViewIds.textlike_productdetail));
		assertEquals("评论 1", text(detail, ViewIds.textcomment_productdetail));
		assertEquals("￥59.00 购买", text(detail, ViewIds.textprice_productdetail));
		assertEquals(1, ((ListView) detail.findViewById(ViewIds.imagelist_productdetail)).getAdapter().getCount());

		detail.findViewById(ViewIds.textprice_productdetail).performClick();
		Drive.run(100);
		// The buy URL is parsed so that its path and query parameters can be checked one by one
		// rather than as a whole string.
		Uri buy = Uri.parse(loaded(Drive.follow(detail), ViewIds.webview_showeb));
		assertEquals("/item.htm", buy.getPath());
		assertEquals("45", buy.getQueryParameter("id"));
		assertEquals("860000000000001", buy.getQueryParameter("imei"));

		detail.findViewById(R.id.btn_share).performClick();
		// The picker intent is only peeked, not taken, because Drive.follow still needs it and
		// receiveResult has to get that same intent.
		Intent pick = shadowOf(detail).peekNextStartedActivity();
		Activity select = Drive.follow(detail);
		shadowOf((ListView) select.findViewById(ViewIds.listview_list)).performItemClick(0);
		// The platform row finishes the picker with code 9250; the code and result intent are
		// handed back unchanged, and the detail screen then opens that platform's share page.
		assertEquals(9250, shadowOf(select).getResultCode());
		shadowOf(detail).receiveResult(pick, 9250, shadowOf(select).getResultIntent());
		Activity share = Drive.follow(detail);
		assertEquals("新浪微博分享", text(share, ViewIds.text_titlebar));
		// The vvid in the share URL is the one stored in device().
		assertEquals("http://shop.example/api.php/v1/share/goods/45/sina?vvid=android_1.0_card", loaded(share, ViewIds.webview_mimigo_share));
	}

	/** Offline the list says so; a detail the server doesn't know shows the error text. */
	@Test
	public void offlineAndUnknownGoodsShowTheirTexts() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept here so the detail half of the test can run online again.
		NetworkInfo network = manager.getActiveNetworkInfo();
		ShadowConnectivityManager connectivity = shadowOf(manager);
		connectivity.setActiveNetworkInfo(null);
		MiMiGoActivity mimigo = Drive.open(MiMiGoActivity.class, new Intent());
		assertEquals("网络不可用，请检查网络设置", text(mimigo, ViewIds.mimigo_text_loading));

		connectivity.setActiveNetworkInfo(network);
		// The server has no goods 999, so the detail load has to end in the error text.
		MimiGouDetailActivity detail = Drive.open(MimiGouDetailActivity.class, new Intent().putExtra("goods_id", 999));
		TextView error = detail.findViewById(ViewIds.text_loading);
		Drive.until("the error text", 10000, () -> "获取商品信息失败，请稍后重试".equals(error.getText().toString()));
	}

	/**
	 * Reads the text of the TextView with the given id; any other view type throws
	 * ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the last URL that Robolectric recorded as loaded into the WebView with the given id.
	 */
	private static String loaded(Activity activity, int webViewId) {
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	/**
	 * Each direct child of the container is a group of item views, and the count adds up their
	 * children: groups of 10 and 10 give 20. A child that is not a ViewGroup throws
	 * ClassCastException.
	 */
	private static int items(ViewGroup container) {
		int count = 0;
		for (int i = 0; i < container.getChildCount(); i++) {
			count += ((ViewGroup) container.getChildAt(i)).getChildCount();
		}
		return count;
	}
}
