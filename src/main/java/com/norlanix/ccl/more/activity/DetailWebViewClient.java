/*
 * Keeps the detail WebView on its loaded HTML: returning true for every URL stops any link from
 * loading in the view.
 */
package com.norlanix.ccl.more.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DetailWebViewClient extends WebViewClient {


final ApplicationRecommendDetailActivity activity;

DetailWebViewClient(ApplicationRecommendDetailActivity activity) {
  this.activity = activity;
}

@Override
public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	return true;
}
}
