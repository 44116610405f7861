/*
 * Receives calls from page JavaScript, exposed as window.go, and forwards them to the activity's
 * handler as message 31 (page count) or 32 (detail URL).
 */
package com.norlanix.ccl.preferential.activity;

import android.webkit.JavascriptInterface;

import com.norlanix.util.MessageSender;

class JsBridge {
	
	final PreferentialActivity activity;
	JsBridge(PreferentialActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void get_page_count(String pagecount) {
		MessageSender.sendMessage(
				activity.handler, 31, pagecount);
	}
	
	@JavascriptInterface
	public void getItem(String url) {
		// detailPending drops repeat taps until onActivityResult for request 50 clears it.
		if (!activity.detailPending) {
			activity.detailPending = true;
			MessageSender.sendMessage(activity.handler, 32, "http://offers.example:8080/android/".concat(url));
		}
	}

}
