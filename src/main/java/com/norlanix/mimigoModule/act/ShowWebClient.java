/*
 * Sends each URL the WebView would navigate to back through loadUrl on that same view, and returns
 * true to mark it as handled here.
 */
package com.norlanix.mimigoModule.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShowWebClient extends WebViewClient {

    ShowWebClient(final ShowWebActivity activity) {
		super();
		this.activity = activity;
	}
    
    final ShowWebActivity activity; 

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view,
            final String url) {
        view.loadUrl(url);
        return true;
    }
}
