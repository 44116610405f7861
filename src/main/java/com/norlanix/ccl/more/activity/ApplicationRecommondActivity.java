/*
 * Shows recommended applications in a WebView loaded from a remote page, with a loading animation,
 * a back button to MoreActivity and the shared bottom bar. When online it enables JavaScript and
 * exposes a RecommondActivityRef to the page under the name recommend. When offline it hides the
 * WebView and the spinner and shows the no-network text instead.
 */
package com.norlanix.ccl.more.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.util.ActivityNavigator;

public class ApplicationRecommondActivity extends BaseActivity implements
		ViewTreeObserver.OnPreDrawListener {
	private GridView bottomBar;
	private ImageButton backButton;
	ImageView loadingImage;
	TextView loadingText;
	WebView webView;
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_application_recommond);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		loadingText = (TextView) findViewById(R.id.text_loading);
		webView = (WebView) findViewById(R.id.webview_recommend);
		
		backButton.setOnClickListener(new RecommondBackClickListener(this));
		setupGridMenuWithSelection(4, bottomBar, -1);
		
		// Registers onPreDraw so the spinner animation starts when the view is about to draw.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		
		if (networkAvailable) {
			webView.setWebViewClient(new RecommondWebClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new RecommondActivityRef(this),
					"recommend");
			webView.loadUrl("http://link.xingguo.example:8080/api/webview/index.php?pro_id=6&platform=android");
		} else {
			webView.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.text_nonetwork));
			loadingText.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		ActivityNavigator
				.startActivityAndFinish(this, MoreActivity.class);
	}
	
	@Override
	public boolean onPreDraw() {
		// Runs on every pre-draw pass, and the background must be an AnimationDrawable or the cast
		// throws. Returning true lets the draw go ahead.
		AnimationDrawable animation = (AnimationDrawable) loadingImage
				.getBackground();
		animation.start();
		return true;
	}
}
