/*
 * Shows merchants near the device's location, with one swipeable WebView page per merchant type,
 * and routes its work through one Handler. initLayout builds the type list, the nav bar and a page
 * view per type, then locate() shows a progress dialog and asks LocationHelper for a fresh fix.
 * The handler's 10000 reply reads the city and coordinates from preferences and loads or reloads
 * pages; otherwise a page is loaded the first time it is selected. Pages answer through the
 * JavaScript bridge, whose calls become messages 31 and 32, and messages 10005 and 10006 drive
 * each page's loading overlay.
 */
package com.norlanix.ccl.merchants.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.bank.MerchantsTypeDao;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.po.MerchantsTypePo;
import com.norlanix.ccl.base.utils.HeaderBinder;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.base.utils.NavTabBar;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.base.utils.WebViewUtils;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 周边优惠: a tab per merchant type (all types first, then the types of every bank and of the
 * attended banks), each a paged list of the merchants near the located point.
 */
public class MerchantsMainActivtiy extends BaseActivity implements ViewTreeObserver.OnPreDrawListener,
		ActivityCallbacks {
	
	/**
	 * Stays 0 until a fix gives a known city; page selection loads nothing while it is 0.
	 */
	int cityId;
	double latitude;
	double longitude;
	/**
	 * Index of the shown tab; showMessage, requestPageCount and the 10000 reply act on this page.
	 */
	int currentPage;
	private int webHeight;
	
	TextView cityText;
	ViewPager pager;
	GridView bottomBar;
	NavTabBar navigator;
	LayoutInflater inflater;
	
	/**
	 * Index i here matches tab i, page view i and key i in every SparseArray below. Entry 0 is the
	 * made-up all-types item with id 0.
	 */
	List types = new ArrayList();
	private LinkedList pageViews = new LinkedList();
	/**
	 * Holds only the pages loaded so far; a missing key means that tab's page has not been loaded
	 * yet.
	 */
	SparseArray webViews = new SparseArray();
	SparseArray loadingViews = new SparseArray();
	SparseArray descLayouts = new SparseArray();
	SparseArray descTexts = new SparseArray();
	
	/**
	 * Set when the progress dialog is cancelled, so later 10000 and 10001 replies are ignored; the
	 * -1 reply does not check it.
	 */
	boolean cancelled = false;
	/**
	 * Lets only one detail screen open at a time; onActivityResult clears it for request 50.
	 */
	boolean detailPending = false;
	
	/**
	 * Shared by the city header and by the message text, so tapping either asks for a new fix.
	 */
	private View.OnClickListener relocateListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			locate();
		}
	};
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_merchants_main);
		cityText = (TextView) findViewById(R.id.text_city);
		pager = (ViewPager) findViewById(R.id.viewPager_selectbank);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		webHeight = WebViewUtils.getContentHeight(this);
		inflater = getLayoutInflater();
		findViewById(R.id.layout_city).setOnClickListener(relocateListener);
		
		MerchantsTypePo allTypes = new MerchantsTypePo();
		allTypes.setTypeId(0);
		allTypes.setName("全部类型");
		types.add(allTypes);
		String bankCodes = BankDao.getAttendedBankCodes();
		// With attended codes "3,5" the query gets "0,3,5"; with none it gets just "0".
		types.addAll(MerchantsTypeDao.queryByBankIds(bankCodes == null ? "0" : "0," + bankCodes));
		List navItems = new ArrayList();
		for (int i = 0; i < types.size(); i++) {
			MerchantsTypePo type = (MerchantsTypePo) types.get(i);
			HashMap navMap = new HashMap();
			navMap.put(NavTabBar.navKeys[0], String.valueOf(type.getTypeId()));
			navMap.put(NavTabBar.navKeys[1], type.getName());
			// Marks only the first tab, all types, as selected at start.
			navMap.put(NavTabBar.navKeys[2], i == 0 ? "true" : "false");
			navItems.add(navMap);
			
			View view = inflater.inflate(R.layout.webview_item_page, null);
			ImageView loadingImage = (ImageView) view.findViewById(R.id.image_loading);
			// 在onPreDraw()中启动加载动画
			loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
			loadingViews.append(i, loadingImage);
			descLayouts.append(i, view.findViewById(R.id.layout_desc));
			descTexts.append(i, view.findViewById(R.id.text_desc));
			pageViews.add(view);
		}
		// The handler is passed in too; its 10004 case moves the pager to arg1.
		navigator = new NavTabBar((HorizontalScrollView) findViewById(R.id.scrollView_nav), this, navItems,
				(LinearLayout) findViewById(R.id.linear_nav), handler);
		pager.setAdapter(new PagesAdapter(pageViews));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				navigator.selectIndex(position);
				// Loads lazily, and only once a city is known and this page has no WebView yet.
				if (cityId > 0 && webViews.get(position) == null) {
					loadWebPage(position);
				}
			}
		});
		
		setupGridMenuWithSelection(2, bottomBar, 2);
		// Called last, so every view the handler touches already exists when a fix arrives.
		locate();
	}
	
	final void locate() {
		// Dialog 1 is the progress dialog from onCreateDialog; each reply case in the handler
		// dismisses it.
		showDialog(1);
		new LocationHelper(handler, this).checkLocationServiceAgain(networkAvailable);
	}
	
	private String buildPageUrl(int pos) {
		StringBuffer sb = new StringBuffer();
		// Always asks for page 1. For example, tab 0 sends type_id 0 with the stored city id and
		// coordinates. Later pages are fetched by the page's own MerchantGetData script.
		sb.append("http://mobile.example:8080/android/merchant_list.php?city_id=").append(cityId)
				.append("&lat=").append(latitude)
				.append("&lng=").append(longitude)
				.append("&type_id=").append(((MerchantsTypePo) types.get(pos)).getTypeId())
				.append("&page=1");
		return sb.toString();
	}
	
	/**
	 * Sizes the scroll view to the measured content height and reports its scrolling to this
	 * activity. The bridge is named "go", which is the name requestPageCount's script calls.
	 * Recording the WebView last marks the page as loaded.
	 */
	final void loadWebPage(int pos) {
		View view = (View) pageViews.get(pos);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		LazyScrollView scrollView = (LazyScrollView) view.findViewById(R.id.scroll_webview);
		scrollView.initScrollListeners();
		scrollView.setOnScrollListener(this);
		ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
		scrollParams.height = webHeight;
		scrollParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		scrollView.setLayoutParams(scrollParams);
		WebViewConfigurer.setupWebView(webView, getResources());
		webView.addJavascriptInterface(new Java2Js(), "go");
		// The page index goes with the client; the handler's 10005 and 10006 cases read the page
		// index from arg1.
		webView.setWebViewClient(new PageLoadClient(handler, webView, pos));
		webView.loadUrl(buildPageUrl(pos));
		webViews.put(pos, webView);
	}
	
	/** Shows text in place of the current list; tapping it locates again. */
	final void showMessage(String text) {
		// Uses the current page's own overlay views, chosen by currentPage.
		new HeaderBinder((LinearLayout) descLayouts.get(currentPage), (TextView) descTexts.get(currentPage),
				(ImageView) loadingViews.get(currentPage)).updateBar(false, true, text);
		HeaderBinder.setWebViewVisibleAt(false, currentPage, webViews);
		((TextView) descTexts.get(currentPage)).setOnClickListener(relocateListener);
	}
	
	final void exitToIndex() {
		// clearCache(true) also removes the cached files on disk for each loaded page before the
		// activity leaves.
		for (int i = 0; i < webViews.size(); i++) {
			WebView webView = (WebView) webViews.valueAt(i);
			if (webView != null) {
				webView.clearCache(true);
			}
		}
		ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
	}
	
	@Override
	public final void onBackHome() {
		exitToIndex();
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void requestPageCount() {
		// Reads the page's page_count value in JavaScript and sends it back through
		// get_page_count, which arrives as message 31.
		if (WebViewUtils.hasValueAt(webViews, currentPage)) {
			((WebView) webViews.get(currentPage))
					.loadUrl("javascript:window.go.get_page_count(document.getElementById('page_count').value)");
		}
	}
	
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (10000 == msg.what) { //定位成功
				if (cancelled) {
					return;
				}
				dismissDialog(1);
				// The fix itself is read from preferences, not from the message; a city id of 0,
				// or one CityDao does not know, counts as a failure.
				cityId = PreferenceHelper.getIntPref(MerchantsMainActivtiy.this, "pref.last_city_id");
				latitude = PreferenceHelper.getFloatPref(MerchantsMainActivtiy.this, "pref.helplocation_latiude");
				longitude = PreferenceHelper.getFloatPref(MerchantsMainActivtiy.this, "pref.helplocation_longtitude");
				CityPo city = CityDao.findById(cityId);
				if (cityId == 0 || city == null) {
					showMessage("定位失败,点击重新定位!");
					return;
				}
				cityText.setText(city.getCityName());
				// 已打开的页按新位置重新加载
				for (int i = 0; i < webViews.size(); i++) {
					WebView webView = (WebView) webViews.valueAt(i);
					if (webView != null) {
						WebViewConfigurer.clearWebView(webView);
						webView.loadUrl(buildPageUrl(webViews.keyAt(i)));
					}
				}
				if (webViews.get(currentPage) == null) {
					loadWebPage(currentPage);
				}
			} else if (10001 == msg.what) { //定位失败
				if (!cancelled) {
					dismissDialog(1);
					showMessage(msg.obj.toString());
				}
			} else if (-1 == msg.what) { //无网络
				dismissDialog(1);
				showMessage(getResources().getString(R.string.text_nonetwork));
			} else if (10005 == msg.what) { //显示加载提示，隐藏WebView页面
				new HeaderBinder((LinearLayout) descLayouts.get(msg.arg1), (TextView) descTexts.get(msg.arg1),
						(ImageView) loadingViews.get(msg.arg1)).updateBar(true, true, "正在加载数据...");
				HeaderBinder.setWebViewVisibleAt(false, msg.arg1, webViews);
			} else if (10006 == msg.what) { //隐藏加载提示，显示WebView页面
				new HeaderBinder((LinearLayout) descLayouts.get(msg.arg1), (TextView) descTexts.get(msg.arg1),
						(ImageView) loadingViews.get(msg.arg1)).updateBar(false, false, null);
				HeaderBinder.setWebViewVisibleAt(true, msg.arg1, webViews);
			} else if (31 == msg.what) { //下一页
				// Only when the bridge reports "1" and the current page is loaded does the page's
				// script fetch more rows.
				if ("1".equals(msg.obj.toString()) && WebViewUtils.hasValueAt(webViews, currentPage)) {
					((WebView) webViews.get(currentPage)).loadUrl("javascript:window.MerchantGetData('merchant_list.php')");
				}
			} else if (32 == msg.what) { //打开详情
				Bundle bundle = new Bundle();
				bundle.putString(MerchantsDetailActivtiy.urlExtraKey, msg.obj.toString());
				// Request code 50 lets onActivityResult clear detailPending when the detail screen
				// returns.
				ActivityNavigator.startActivityForResultFade(MerchantsMainActivtiy.this,
						MerchantsDetailActivtiy.class, 50, bundle);
			} else if (10004 == msg.what) {
				pager.setCurrentItem(msg.arg1);
			}
		}
	};
	
	class Java2Js {
		
		@JavascriptInterface
		public void getItem(String url) {
			if (!detailPending) {
				detailPending = true;
				// The page gives a relative path; the server base is put in front of it before it
				// is handed to the handler.
				MessageSender.sendMessage(handler, 32, "http://mobile.example:8080/android/".concat(url));
			}
		}
		
		@JavascriptInterface
		public void get_page_count(String count) {
			// Called from the script in requestPageCount with the page_count value.
			MessageSender.sendMessage(handler, 31, count);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (50 == requestCode) {
			// Cleared for any result code, so a detail can be opened again once the last one
			// closes.
			detailPending = false;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The same progress dialog is built for any id. The back key cancels it and leaves for the
		// home screen, while a touch outside does not.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在定位中，请稍等...");
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				cancelled = true;
				exitToIndex();
			}
		});
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public boolean onPreDraw() {
		// Each pre-draw of any registered image starts every page's frame animation; returning
		// true lets the draw go ahead.
		for (int i = 0; i < loadingViews.size(); i++) {
			((AnimationDrawable) ((ImageView) loadingViews.valueAt(i)).getBackground()).start(); //逐帧动画显示
		}
		return true;
	}
	
}
