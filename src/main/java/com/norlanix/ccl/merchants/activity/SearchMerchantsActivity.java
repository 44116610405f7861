/*
 * Runs a keyword search for merchants in the user's last city. It loads a server-rendered results
 * page into a WebView and talks to that page in both directions. The search button either searches
 * at once or first runs location checking behind progress dialog 1. Page scripts call back through
 * the Java2Js object registered as "go"; those calls only post messages, and the handler does all
 * view work on the main thread. The requesting flag blocks a second detail open until the detail
 * screen returns with request code 50.
 */
package com.norlanix.ccl.merchants.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PackageUtils;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class SearchMerchantsActivity extends BaseActivity implements
        View.OnClickListener, ViewTreeObserver.OnPreDrawListener, ActivityCallbacks {
    LocationHelper locationHelper;
	private EditText searchText;
	private ImageButton backButton;
	private ImageButton searchButton;

	TextView searchMessage;
	WebView webView;

	LazyScrollView webScrollView;

	LinearLayout descLayout;
	ImageView loadingImage;
	TextView descText;
	
	private int cityId;
	/**
	 * Set when the locating dialog is cancelled; the handler then ignores later 10000 and 10001
	 * messages, so no search or retry prompt appears after the user has been sent home.
	 */
	boolean canceled = false;
	
	/**
	 * True from the moment a result item opens a detail screen until onActivityResult sees request
	 * code 50; while it is set, further item taps from the page are dropped.
	 */
	boolean requesting = false;
	/**
	 * Created as a field during construction on the main thread, so every message, including those
	 * posted from page script callbacks, is handled where views may be touched. Codes not listed
	 * here are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ToastHelper.showError(SearchMerchantsActivity.this, "木有网络!!!");
				break;
			case 31:
				onSearchCount(msg.obj.toString());				
				break;
			case 32:
				openDetail(msg.obj.toString());
				break;
			// Hides the spinner area, shows the results and asks the page to report the value of
			// its 'total' element through getPageSize, which comes back as code 10008.
			case 10006:
				updateDescription(false, false, null);
				webScrollView.setVisibility(View.VISIBLE);
				webView.loadUrl("javascript:window.go.getPageSize(document.getElementById('total').value)"); 
				break;
			case 10005:
				updateDescription(true, true, "正在加载数据...");
				webScrollView.setVisibility(View.GONE);
				break;
			case 10000:
                // After a cancel the dialog is already gone and goHome has run, so this outcome is
                // skipped.
                if (!canceled) {
                    dismissDialog(1);
                    performSearch();
                }
                break;
			case 10001:
                if (!canceled) {
                    dismissDialog(1);
                    // Shows the message without the spinner and makes it clickable, so a tap
                    // retries locating through onClick.
                    updateDescription(false, true, msg.obj.toString());
                    descText.setOnClickListener(SearchMerchantsActivity.this);
                }
				break;
			case 10008:
				// The count arrives as text: "0" shows the no-result line; anything else, e.g.
				// "12", is shown in blue inside the found-N text through Html.fromHtml.
				if("0".equals(msg.obj.toString())){
					searchMessage.setText("搜索结果 :"+"抱歉，没有找到相关结果");
				
				}else{
					searchMessage.setText(Html.fromHtml("搜索结果 :"+
				"找到"+"<font color='blue'>"+
				msg.obj.toString()
				+"</font>条相关信息"));
				
				}
				break;
			}
		}
		
	};

	/**
	 * Drives the spinner and message area: both flags false hides the whole layout; otherwise
	 * spinner and text are shown or hidden independently, e.g. (true, true, msg) shows both and
	 * (false, true, msg) shows only the message.
	 */
	private void updateDescription(boolean isLoading, boolean showMessage,
			String message) {
		if (!showMessage && !isLoading) {
			descLayout.setVisibility(View.GONE);
		} else {
			descLayout.setVisibility(View.VISIBLE);
			if (isLoading) {
				loadingImage.setVisibility(View.VISIBLE);
			} else {
				loadingImage.setVisibility(View.GONE);
			}
			if (showMessage) {
				descText.setVisibility(View.VISIBLE);
				descText.setText(message);
			} else {
				descText.setVisibility(View.GONE);
			}
		}
	}

	final void performSearch() {
    	// Read again on each search, so a city saved elsewhere applies to the next query.
    	this.cityId = PreferenceHelper.getIntPref(this, "pref.last_city_id");
        // The emptiness check uses the raw text, while the query itself uses the trimmed text.
        if (!StringUtil.isEmpty(searchText.getText().toString()) && null != webView) {
            final String currentSearchText = searchText.getText().toString().trim();

            // 重新加载,清空缓存
            if (null != webView && !StringUtil.isEmpty(webView.getUrl())) {
                webView.clearFormData();
                webView.clearView();
            }
            
            StringBuilder sb = new StringBuilder();
            // The word is URL-encoded, e.g. "coffee shop" becomes "coffee%20shop"; the page is
            // always 1, and the app's version code is added last.
            sb.append("http://service.example:8080/android/").append("search.php?act=html")
                .append("&word=").append(Uri.encode(currentSearchText))
                .append("&page=").append("1")
                .append("&city_id=").append(this.cityId)
                .append("&version=").append(PackageUtils.getVersionCode(this, "com.norlanix.ccl"));
            webView.loadUrl(sb.toString());
        }
    }
	
	final void goHome() {
        // 清除网页访问留下的缓冲
        if (null != webView) {
            // Drops the WebView's cached pages before the navigator opens the index screen.
            webView.clearCache(true);
        }
        ActivityNavigator.startActivityAndFinish(SearchMerchantsActivity.this, IndexActivity.class);
    }
	
	// 供网页脚本通过 "go" 对象回调
	class Java2Js {
		final SearchMerchantsActivity activity;
		Java2Js(SearchMerchantsActivity activity) {
			this.activity = activity;
		}
		@JavascriptInterface
		public void get_page_count(String count) {
			MessageSender.send(activity.handler, 31, count);
		}
		@JavascriptInterface
		public void getPageSize(String size){
			MessageSender.send(activity.handler, 10008, size);
		}
		@JavascriptInterface
		public void getItem(String url) {
			// Lets only the first tap through until the detail screen returns; the relative path
			// from the page is joined to the service base, e.g. "detail.php?id=5" becomes the base
			// URL followed by that path.
			if(!activity.requesting) {
				activity.requesting = true;
				MessageSender.send(activity.handler, 32, "http://service.example:8080/android/".concat(url));
			}
		}
	}

	/**
	 * Only a reply of exactly "1" makes the page run its searchMer script; any other count leaves
	 * the page unchanged.
	 */
	public void onSearchCount(String message) {
        if ("1".equals(message)) {
			webView.loadUrl("javascript:window.searchMer('search.php')");
		}
	}

	public void openDetail(String url) {
		Bundle extras = new Bundle();
		extras.putString("req_url", url);
		// Request code 50 is the one onActivityResult matches to clear requesting.
		ActivityNavigator.startActivityForResultFade(this, MerchantsDetailActivtiy.class, 50, extras);
	}

	@Override
	public final void initLayout() {
		// 友盟统计事件
		MobclickAgent.onEvent(this, "SURROUNDING_SEARCH");
		setContentView(R.layout.activity_merchants_search);
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		searchText = (EditText) findViewById(R.id.search_text);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		searchMessage = (TextView) findViewById(R.id.search_message);
		webView = (WebView) findViewById(R.id.webview);
		webScrollView = (LazyScrollView) findViewById(R.id.scroll_webview);
		descLayout = (LinearLayout) findViewById(R.id.layout_desc);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		descText = (TextView) findViewById(R.id.text_desc);
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		// 动画播放
		loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
		updateDescription(false, false, null);
		
		webScrollView.initScrollListeners();
		webScrollView.setOnScrollListener(this);
		
		searchText.requestFocus();
		WebViewConfigurer.setupWebView(webView, getResources());
		
		// The name "go" must match the window.go calls made by the loadUrl scripts in this class.
		webView.addJavascriptInterface(new Java2Js(this), "go");
		webView.setWebViewClient(new PageLoadClient(
			this.handler, this.webView, 1));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 50:
		    this.requesting = false;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:

		    // Hides the soft keyboard first, but only when some view has focus.
		    if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
			
			// A stored location success skips locating; otherwise dialog 1 is shown and a new
			// LocationHelper is given the handler, whose 10000 and 10001 cases dismiss that
			// dialog.
			if (PreferenceHelper.getBooleanPref(this, "pref.helplocation_issuccess")) {
				performSearch();
			} else {
			    showDialog(1);
		        locationHelper = new LocationHelper(handler,SearchMerchantsActivity.this);
		        locationHelper.checkLocationService(networkAvailable);
			}
			break;
		case R.id.btn_back_titlebar:
		    ActivityNavigator.startActivityAndFinish(this, IndexActivity.class);
			break;
		// This listener is set only in the handler's 10001 case; it reuses the LocationHelper
		// created by the earlier search tap.
		case R.id.text_desc:
            descText.setText("");
		    showDialog(1);
            locationHelper.startGpsReceiver(networkAvailable);
            break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		String title = null;
		String message = null;
		switch (id) {
		case 1:
			title = "提示";
			message = "正在定位中，请稍等...";
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    canceled = true;
                    goHome();
                }
            });
			break;
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 加载图片动画效果
	 */
	@Override
	public boolean onPreDraw() {
		// Called before every draw pass; returning true lets each pass proceed.
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage
				.getBackground();
		frameAnimation.start();
		return true;
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onBackHome() {
	    goHome();
	}

	@Override
	public final void restartLocating() {
	}

	@Override
	public final void requestPageCount() {
		// Asks the page to pass its 'page_count' value to get_page_count, which returns as code 31
		// and is checked by onSearchCount.
		webView.loadUrl("javascript:window.go.get_page_count(document.getElementById('page_count').value)");
	}


}
