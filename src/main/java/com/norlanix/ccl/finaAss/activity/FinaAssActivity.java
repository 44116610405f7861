/*
 * Hosts the finance tools web page in a WebView and dispatches its requests. Page script calls
 * Java2Js, registered as "go". Java2Js posts message 37 through ToolMessageHandler, and handleUrl
 * then runs on the activity's thread. handleUrl opens a native calculator activity or loads
 * another page on the same tool path. While any page loads, a loading panel replaces the WebView.
 */
package com.norlanix.ccl.finaAss.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;

/**
 * 理财工具
 */
public class FinaAssActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener
{
	/**
	 * 加载滚动条
	 */
	ImageView loadingImage;
	/**
	 * 加载文字显示
	 */
	TextView descText;
	/**
	 * 网络加载的内容
	 */
	WebView webView;
	/**
	 * 加载时显示的背景
	 */
	LinearLayout descLayout;
	/**
	 * 辅助接受webView传来的消息
	 */
	Handler messageHandler = new ToolMessageHandler(this);

	/**
	 * Bottom menu grid; initLayout passes it to setupGridMenuWithSelection.
	 */
	private GridView bottomBar;

	@Override
	public final void onRefresh()
	{
	}

	@Override
	public final void initLayout()
	{
		com.umeng.a.a_2.a(this, "FINANCIAL_MODULE");
		setContentView(R.layout.activity_fina_ass);
		webView = (WebView) findViewById(R.id.webView);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		descLayout = (LinearLayout) findViewById(R.id.layout_desc);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		descText = (TextView) findViewById(R.id.text_desc);
		// The pre-draw callback starts the loading image's frame animation once the view is about
		// to draw.
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		setupGridMenuWithSelection(0, bottomBar, -1);
		
		WebViewConfigurer.setupWebView(webView, getResources());
		// Page script reaches getTool as go.getTool(type).
		webView.addJavascriptInterface(new Java2Js(this), "go");
		webView.setWebViewClient(
			new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					// When a page finishes, the loading panel is hidden and the WebView is shown.
					descLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					// 非首页的时候需要获取焦点
					if(!("http://finance.example:8080/android/tool.php"+"?act=index").equals(url))
					{
						webView.requestFocusFromTouch();
					}
				}
				
				@Override
				public void onPageStarted(WebView view,String url,Bitmap favicon)
				{
					super.onPageStarted(view, url, favicon);
					// Every page start, including in-page navigation, brings back the loading
					// panel and hides the WebView until onPageFinished.
					descLayout.setVisibility(View.VISIBLE);
					loadingImage.setVisibility(View.VISIBLE);
					descText.setVisibility(View.VISIBLE);
					descText.setText("正在加载数据...");
					webView.setVisibility(View.GONE);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		);

		String urlString = "http://finance.example:8080/android/tool.php"+"?act=index";
		webView.loadUrl(urlString);
	}

	  /** 
	 * 按原生页面做分发 
	 * 
	 * @param url 收到js传递的数据
	 */ 
	public final void handleUrl(String url)
	{
		// Substring checks run in order and the first match wins. A string containing both "crd"
		// and "rate" opens BankLoanActivity.
		if (url.contains("repayment"))
		{
			ActivityNavigator.startActivitySlide(this, BankCalcReplymentActivity.class);
		}
		else if (url.contains("instalment"))
		{
			ActivityNavigator.startActivitySlide(this, BankCalcStagePayActivity.class);
		}
		else if (url.contains("crd"))
		{
			ActivityNavigator.startActivitySlide(this, BankLoanActivity.class);
		}
		else if (url.contains("rate"))
		{
			ActivityNavigator.startActivitySlide(this, BankDepositCalcActivity.class);
		}
		else
		{
			// Any other string is appended directly to the tool path. For example, "?act=x" loads
			// the tool page with that query.
			webView.loadUrl("http://finance.example:8080/android/tool.php" + url);
		}
	}

	@Override
	public final void onBackHome()
	{
		// Back first walks the WebView history. Only at its start does it clear the cache, open
		// IndexActivity with a rightward transition and finish this activity.
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			if (webView != null)
			{
				webView.clearCache(true);
			}
			ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
		}
	}

	@Override
	public final void restartLocating()
	{
	}

	@Override
	public boolean onPreDraw()
	{
		((AnimationDrawable)loadingImage.getBackground()).start();
		// Returning true lets the current draw pass go ahead.
		return true;
	}
}
