/*
 * Shows a remote feedback form in a transparent WebView, passing screen width, device IMEI, a
 * fixed app name and the installed version name as query parameters. When online it enables
 * JavaScript and exposes a FeedBackActivityRef to the page as popwin. When offline it hides the
 * WebView and the spinner and shows the no-network text. The back button goes through a listener
 * created along with the activity.
 */
package com.norlanix.ccl.more.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.util.DeviceUtils;
import com.norlanix.util.PackageUtils;
import com.norlanix.util.ScreenUtils;

public class FeedBackActivity extends BaseActivity implements
		ViewTreeObserver.OnPreDrawListener {
	
	private ImageButton backButton;
	ImageView loadingImage;
	TextView loadingText;
	WebView webView;
	
	private FeedBackBackClickListener backClickListener = new FeedBackBackClickListener(
			this);
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_feedback);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		loadingText = (TextView) findViewById(R.id.text_loading);
		webView = (WebView) findViewById(R.id.webview_feedback);
		backButton.setOnClickListener(backClickListener);
		
		int width = ScreenUtils.getScreenWidth(this);
		String imei = DeviceUtils.getImei(this);
		String packageName = this.getPackageName();
		String version = PackageUtils.getVersionName(this, packageName);
		// With a 720-pixel screen and version 1.0, the query reads
		// platform=android&width=720&imei=, then the device id, the app name and app_version=1.0.
		// Values are joined exactly as returned.
		String url = "http://link.xingguo.example:8080/api/webview/feedback.php"
				+ "?platform=android&width="
				+ width
				+ "&imei="
				+ imei
				+ "&app_name=眯眯购"
				+ "&app_version=" + version;
		
		// The spinner animation starts from onPreDraw, which runs before each draw and returns
		// true so the draw is not cancelled.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		if (networkAvailable) {
			webView.setWebViewClient(new FeedBackWebClient(this));
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new FeedBackActivityRef(this),
					"popwin");
			webView.loadUrl(url);
		} else {
			webView.setVisibility(View.GONE);
			loadingText
					.setText(getResources().getString(R.string.text_nonetwork));
			loadingText.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		// Back-home only closes this screen and returns to whatever activity is below it.
		finish();
	}
	
	@Override
	public boolean onPreDraw() {
		AnimationDrawable animation = (AnimationDrawable) loadingImage
				.getBackground();
		animation.start();
		return true;
	}
	
}
