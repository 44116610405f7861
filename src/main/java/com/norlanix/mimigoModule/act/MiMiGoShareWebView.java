package com.norlanix.mimigoModule.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The share page of a goods item in a WebView, under a title bar set from the extras below.
 */
public class MiMiGoShareWebView extends Activity {
	/** The share page's URL (null when the goods never loaded: nothing is shown). */
	public static final String URL_KEY = "url";
	/** The title bar's text. */
	public static final String TITLE_KEY = "title";
	/** The title bar's background, a colour resource id. */
	public static final String BG_COLOR_KEY = "bg_color";
	/** The title bar's height in px. */
	public static final String TITLE_HEIGHT_KEY = "title_height";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mimigo_act_mimigo_share_webview);
		Bundle extras = getIntent().getExtras();
		TextView titleBar = (TextView) findViewById(ViewIds.text_titlebar);
		titleBar.setText(extras.getString(TITLE_KEY));
		titleBar.setBackgroundResource(extras.getInt(BG_COLOR_KEY));
		titleBar.getLayoutParams().height = extras.getInt(TITLE_HEIGHT_KEY);
		WebView webView = (WebView) findViewById(ViewIds.webview_mimigo_share);
		// the share form posts back to the same page: keep it in here
		webView.setWebViewClient(new WebViewClient());
		String url = extras.getString(URL_KEY);
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
