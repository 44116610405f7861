package com.norlanix.ccl.preferential;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.util.IdRes;
import com.norlanix.util.PreferenceHelper;

/**
 * Plays the part of the WebView that Robolectric lacks: fetches the page a screen loaded from the
 * local server, tells the screen's WebViewClient that it started and finished, and calls the
 * screen's JavaScript bridge with what the page passes.
 */
public final class Web {

	private Web() {
	}

	/** The page at url from the local server (HTTP 200 expected). */
	public static String fetch(String url) throws Exception {
		// a browser sends the URL percent-encoded
		HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
		assertEquals(url, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	/** The WebView loads its URL: page started, then finished, as the real one reports them. */
	public static String load(WebView view) throws Exception {
		String url = view.getUrl();
		String html = fetch(url);
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		Drive.run(100);
		stay(view, url);
		return html;
	}

	/** A javascript: URL runs in the page: the WebView keeps showing the page (Robolectric's would not). */
	private static void stay(WebView view, String pageUrl) {
		if (view.getUrl() != null && view.getUrl().startsWith("javascript:")) {
			ReflectionHelpers.setField(shadowOf(view), "originalUrl", pageUrl);
		}
	}

	/**
	 * The bridge object the screen added under name, as the platform hands it to a page: only for
	 * a target SDK of 17 or more, which keeps the page from reaching Java objects by reflection,
	 * where the page sees only the methods marked @JavascriptInterface.
	 */
	public static Object exposed(WebView view, String name) {
		Object bridge = shadowOf(view).getJavascriptInterface(name);
		assertTrue("target SDK below 17", view.getContext().getApplicationInfo().targetSdkVersion >= 17);
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (Modifier.isPublic(m.getModifiers())) {
				assertTrue(m + " is hidden from the page", m.isAnnotationPresent(JavascriptInterface.class));
			}
		}
		return bridge;
	}

	/** Calls the bridge object the screen added under name, as the page's script does. */
	public static void call(WebView view, String name, String method, String... args) throws Exception {
		String page = view.getUrl();
		Object bridge = exposed(view, name);
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		Drive.run(100);
		stay(view, page);
	}

	/**
	 * The list is scrolled to its end and let go: the screen asks the page for #page_count, and
	 * the page answers through go.get_page_count.
	 */
	public static void nextPage(WebView view, String html) throws Exception {
		View scroll = view;
		while (!(scroll instanceof LazyScrollView)) {
			scroll = (View) scroll.getParent();
		}
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Drive.run(300);
		assertEquals("javascript:window.go.get_page_count(document.getElementById('page_count').value)",
				shadowOf(view).getLastLoadedUrl());
		call(view, "go", "get_page_count", hidden(html, "page_count"));
	}

	/** The first match of group 1 of the pattern in the page. */
	public static String find(String html, String regex) {
		Matcher m = Pattern.compile(regex).matcher(html);
		assertTrue(regex, m.find());
		return m.group(1);
	}

	/** The relative URL the page's first list item hands to go.getItem. */
	public static String firstItem(String html) {
		return find(html, "go\\.getItem\\('([^']*)'\\)");
	}

	/** The value of a hidden input of the page. */
	public static String hidden(String html, String id) {
		return find(html, "id=\"" + id + "\" value=\"([^\"]*)\"");
	}

	/** The text of the latest toast (ToastHelper's own layout or a plain one). */
	public static String toast() {
		View view = ShadowToast.getLatestToast().getView();
		return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(IdRes.text_toast)).getText().toString();
	}

	/** The preferences LocationService leaves after a fix in 北京市 (city 1). */
	public static void located(Context context) {
		Context app = context == null ? RuntimeEnvironment.getApplication() : context;
		PreferenceHelper.putBooleanPref(app, "pref.helplocation_issuccess", true);
		PreferenceHelper.putIntPref(app, "pref.last_city_id", 1);
		PreferenceHelper.putFloatPref(app, "pref.helplocation_latiude", 39.915f);
		PreferenceHelper.putFloatPref(app, "pref.helplocation_longtitude", 116.404f);
	}

	/** Taps the row of a picker list whose item has the id (BaseListAdapter.keys[0]). */
	public static void pick(AdapterView<?> list, String id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Map && id.equals(((Map<?, ?>) item).get(BaseListAdapter.keys[0]))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + id);
	}

	/** Hands the result the started screen finished with back to its caller. */
	public static void answer(Activity caller, Intent asked, Activity started) {
		assertTrue(started.isFinishing());
		shadowOf(caller).receiveResult(asked, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		Drive.run(50);
	}

	/** A bank as the bank sync saves it, attended or not. */
	public static void bank(int code, String name, boolean attended) {
		BankPo bank = new BankPo();
		bank.setBankType(code);
		bank.setBankName(name);
		bank.setInitLetter("z");
		bank.setLogo("/bankLogo/" + code + ".png");
		new BankDao().saveBank(bank);
		new BankDao().updateAttented(code, attended ? 1 : 0);
	}
}
