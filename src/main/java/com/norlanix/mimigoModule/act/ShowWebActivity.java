package com.norlanix.mimigoModule.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * A web page under a title bar. Extras: "title", "url", "title_text_size" (sp), "title_bg" (a
 * colour resource), "title_Hight" (px) and "isShouldOverrideUrl" (keep followed links in here).
 */
public class ShowWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mimigo_act_show_webview);
		Bundle extras = getIntent().getExtras();
		View titleLayout = findViewById(ViewIds.layout_title);
		titleLayout.setBackgroundResource(extras.getInt("title_bg"));
		titleLayout.getLayoutParams().height = extras.getInt("title_Hight");
		TextView titleText = (TextView) findViewById(ViewIds.text_title);
		titleText.setText(extras.getString("title"));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, extras.getInt("title_text_size"));
		WebView webView = (WebView) findViewById(ViewIds.webview_showeb);
		webView.getSettings().setJavaScriptEnabled(true);
		if (extras.getBoolean("isShouldOverrideUrl")) {
			webView.setWebViewClient(new ShowWebClient(this));
		}
		webView.loadUrl(extras.getString("url"));
	}
}
