/*
 * Switches FeedBackActivity between its loading indicator and its WebView as pages load. Normal
 * pages show loadingText and loadingImage while loading and reveal the WebView once finished. URLs
 * starting with "data:;" are treated as message pages: their decoded text goes into loadingText
 * and the WebView stays hidden. onReceivedError reloads the view through loadData, passing the
 * error description as the third argument.
 */
package com.norlanix.ccl.more.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlanix.ccl.R;
import com.norlanix.util.DeviceUtils;

import java.net.URLDecoder;

/**
 * WebView<WebClient>.
 */
final class FeedBackWebClient extends WebViewClient {

	final FeedBackActivity activity;
	FeedBackWebClient( FeedBackActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Data pages are skipped here, so their message stays visible instead of being replaced by
		// the WebView.
		if (!url.startsWith("data:;")) {
			this.activity. loadingText.setVisibility(View.GONE);
			this.activity.loadingImage.setVisibility(View.GONE);
			this.activity. webView.setVisibility(View.VISIBLE);
			
			//该机型下强制调整默认缩放
			if(DeviceUtils.getDeviceModel().equals("HTC EVO 3D X515m")){
				this.activity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			}
			this.activity. webView.requestFocus();
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!url.startsWith("data:;")) {
			this.activity.loadingText.setText(this.activity.getResources().getString( R.string.text_loading));
			this.activity.loadingText.setVisibility(View.VISIBLE);
			this.activity.loadingImage.setVisibility(View.VISIBLE);
			this.activity. webView.setVisibility(View.GONE);
		} else {
			// Example: "data:;Hello%20World," loses its prefix and every comma, giving
			// "Hello%20World", which decodes to "Hello World"; commas inside the text are removed
			// as well.
			this.activity. loadingText.setText(URLDecoder.decode(url.replace("data:;", "").replace(",", "")));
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
