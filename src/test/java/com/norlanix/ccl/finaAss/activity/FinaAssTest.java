/*
 * Drives the finance-tools hub under Robolectric against the class-wide ServerFixture. It reads
 * the hub's start URL over HTTP and replays every go.getTool call in that page through the object
 * the WebView exposes as "go". Each result is recorded either as the activity it started or as the
 * URL the WebView loaded instead. The back key is then pressed twice: once with web history to
 * unwind and once without.
 */
package com.norlanix.ccl.finaAss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.view.KeyEvent;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.ServerFixture;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.preferential.Web;

@RunWith(RobolectricTestRunner.class)
public class FinaAssTest {

	/**
	 * The fixture lives for the whole class; fetch reads pages from it over plain URL streams, so
	 * the hub's page must be served for the regex scan to find any tools.
	 */
	@ClassRule
	public static final ServerFixture SERVER = new ServerFixture();

	@Before
	public void fresh() {
		Drive.freshApp();
	}

	/**
	 * The hub loads the tools index; each go.getTool the page offers opens a calculator or loads
	 * the sub-page; back leaves the web history first, then goes home.
	 */
	@Test
	public void toolsHubOpensEachTool() throws Exception {
		FinaAssActivity hub = Drive.open(FinaAssActivity.class, new Intent());
		ShadowWebView web = shadowOf(hub.webView);
		String index = web.getLastLoadedUrl();
		assertEquals("http://finance.example:8080/android/tool.php?act=index", index);

		// Group 1 is the single-quoted argument of each go.getTool('...') in the page source; for
		// example go.getTool('loan') yields loan. An argument containing a quote would not match.
		Matcher tools = Pattern.compile("go\\.getTool\\('([^']*)'\\)").matcher(fetch(index));
		List<String> opened = new ArrayList<String>();
		// Web.exposed hands back the bridge registered under "go", so calling it here plays the
		// part of the page's JavaScript.
		Java2Js go = (Java2Js) Web.exposed(hub.webView, "go");
		while (tools.find()) {
			go.getTool(tools.group(1));
			// Runs what the bridge posted to the main thread before the started-activity queue is
			// read.
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(hub).getNextStartedActivity();
			// A null intent means the tool loaded a page instead of starting a screen, so the
			// WebView's last URL is recorded; getNextStartedActivity consumes each intent, so
			// every pass sees only its own.
			opened.add(next == null ? web.getLastLoadedUrl() : next.getComponent().getShortClassName());
		}
		String tips = "http://finance.example:8080/android/tool.php?act=tips";
		// The order follows the go.getTool calls in the page: four calculators, then the tips
		// page.
		assertEquals(Arrays.asList(".finaAss.activity.BankCalcReplymentActivity", ".finaAss.activity.BankCalcStagePayActivity",
				".finaAss.activity.BankLoanActivity", ".finaAss.activity.BankDepositCalcActivity", tips), opened);
		assertTrue(fetch(tips).contains("用卡小常识"));

		// With history present, back must step the WebView back once and not leave the hub.
		web.setCanGoBack(true);
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		web.setCanGoBack(false);
		// With no history, the same key starts the home screen and finishes the hub.
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		assertTrue(hub.isFinishing());
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
