/*
 * Shows ApplicationRecommondActivity's loading indicator only for one recommendation index URL,
 * and reveals the WebView when that URL finishes. Any other page, such as a link followed inside
 * it, leaves visibility unchanged. URLs starting with "data:;" show their decoded text in
 * loadingText with the WebView hidden. Errors reload the view through loadData, passing the
 * description as the third argument.
 */
package com.norlanix.ccl.more.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlanix.ccl.R;

import java.net.URLDecoder;

/**
 * WebView<webClient>.
 */
final class RecommondWebClient extends WebViewClient {

	final ApplicationRecommondActivity activity;

	RecommondWebClient(ApplicationRecommondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This is an exact string match, so a redirect, reordered query or added parameter skips
		// this branch and the WebView stays hidden.
		if (url.equals("http://link.xingguo.example:8080/api/webview/index.php?pro_id=6&platform=android")) {
			this.activity. loadingText.setVisibility(View.GONE);
			this.activity.loadingImage.setVisibility(View.GONE);
			this.activity. webView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (url.equals("http://link.xingguo.example:8080/api/webview/index.php?pro_id=6&platform=android")) {
			this.activity.loadingText.setText(this.activity.getResources().getString( R.string.text_loading));
			this.activity.loadingText.setVisibility(View.VISIBLE);
			this.activity.loadingImage.setVisibility(View.VISIBLE);
			this.activity.webView.setVisibility(View.GONE);
		}
		// This is a separate if rather than an else, but the index URL never starts with "data:;",
		// so at most one branch runs.
		if (url.startsWith("data:;")) {
			// Example: "data:;No%20network," becomes "No%20network" after stripping, then "No
			// network" after decoding.
			this.activity.loadingText.setText(URLDecoder.decode(url.replace("data:;", "").replace(",", "")));
			this.activity. loadingText.setVisibility(View.VISIBLE);
			this.activity.loadingImage.setVisibility(View.GONE);
			this.activity. webView.setVisibility(View.GONE);

		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.activity.webView.loadData("", "", description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

}
