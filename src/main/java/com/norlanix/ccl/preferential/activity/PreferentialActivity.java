/*
 * Shows card offers as one WebView page per offer type in a ViewPager, filtered by a chosen bank
 * and city. initLayout builds the type list with a synthetic all-types entry first and one page
 * view per tab, then resolves the city from preferences or a location lookup before any page
 * loads. Pages load lazily into per-index SparseArrays, which also record the bank and city each
 * page used so stale pages can reload. A Handler takes messages from location, page loading and
 * JsBridge; bank and city picks come back through onActivityResult, and both ids are saved on
 * destroy.
 */
package com.norlanix.ccl.preferential.activity;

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
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.bank.PreferentialDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.po.PreferentialPo;
import com.norlanix.ccl.base.utils.HeaderBinder;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.base.utils.NavTabBar;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.ValueFormatter;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.base.utils.WebViewUtils;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.main.activity.SelectCityActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PreferentialActivity extends BaseActivity
implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener, ActivityCallbacks {
	
	/**
	 * Zero selects the followed-banks mode, whose codes go into bankKey.
	 */
	int bankId;
	int cityId;
	/**
	 * Index of the selected pager page; PageChangeListener updates it on each swipe.
	 */
	int currentPage;
	private int webHeight;
	private HorizontalScrollView navScroll;
	private LinearLayout navLayout;
	private String bankKey;
	
	LinearLayout bankLayout;
	LinearLayout cityLayout;
	TextView bankText;
	TextView cityText;
	
	ViewPager pager;
	private List preferentials;
	List navItems;
	private LinkedList pageViews = new LinkedList();
	/**
	 * Holds null for a page until loadWebPage fills it, so a null value marks an unloaded page.
	 */
	SparseArray webViews = new SparseArray();
	/**
	 * Bank and city ids each page was loaded with, compared on page selection to find stale
	 * content.
	 */
	SparseArray webBankIds = new SparseArray();
	SparseArray webCityIds = new SparseArray();
	/**
	 * Loading image, banner layout and banner text of each page, keyed by page index.
	 */
	SparseArray loadingViews = new SparseArray();
	SparseArray descLayouts = new SparseArray();
	SparseArray descTexts = new SparseArray();
	NavTabBar navigator;
	
	GridView bottomBar;
	LayoutInflater inflater;
	
	/**
	 * Set when the location dialog is cancelled; later location messages are then ignored.
	 */
	boolean cancelled = false;
	/**
	 * Guards against opening a second detail screen while one is open.
	 */
	boolean detailPending = false;
	
	/**
	 * In followed-banks mode the label is shown only when valid followed codes exist; otherwise,
	 * and for an unknown bank code, the label is set to null.
	 */
	private void loadBankName(int bankId) {
		String bankName = null;
		if (bankId == 0) {
			bankKey = BankDao.getAttendedBankCodes();
			if (StringUtil.isValid(bankKey)) {
				bankName = "我关注的银行";
			}
		} else {
			BankPo bank = BankDao.getBankByCode(bankId);
			if (bank != null) {
				bankName = bank.getBankName();
			}
		}
		bankText.setText(bankName);
	}
	
	/**
	 * Only positive ids are looked up, and an unknown id changes nothing. A current page that
	 * already has a WebView is cleared and reloaded; otherwise it is loaded for the first time.
	 */
	private void loadCity(int cityId) {
		if (cityId > 0) {
			CityPo city = CityDao.findById(cityId);
			if (city != null) {
				String cityName = city.getCityName();
				cityText.setText(cityName);
				if (WebViewUtils.hasValueAt(webViews, currentPage)) {
					WebViewConfigurer.clearWebView((WebView) webViews.get(currentPage));
					
					reloadPage();
				} else {
					loadWebPage(currentPage);
				}
			}
		}
	}
	
	/**
	 * pageViews must already hold pos, so initPages has to run first. The bank and city ids stored
	 * at the end are what PageChangeListener later compares.
	 */
	void loadWebPage(int pos) {
		// 获取WebView视图
		View view = (View) pageViews.get(pos);
		WebView webView = (WebView) view.findViewById(R.id.webview);
		LazyScrollView scrollView = (LazyScrollView) view.findViewById(R.id.scroll_webview);
		scrollView.initScrollListeners();
		scrollView.setOnScrollListener(this);
		ViewGroup.LayoutParams scrollParams = scrollView.getLayoutParams();
		// Fixes the scroll area to the content height computed in initLayout.
		scrollParams.height = webHeight;
		scrollParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		scrollView.setLayoutParams(scrollParams);
		WebViewConfigurer.setupWebView(webView, getResources());
		// The name "go" is what the script in requestPageCount calls as window.go.
		webView.addJavascriptInterface(new JsBridge(this), "go");
		PageLoadClient pageLoadClient = new PageLoadClient(handler, webView, pos);
		webView.setWebViewClient(pageLoadClient);
		
		// 加载Web地址
		String url = buildPageUrl(pos);
		webView.loadUrl(url);
		
		webViews.put(pos, webView);
		webBankIds.put(pos, bankId);
		webCityIds.put(pos, cityId);
	}
	
	/**
	 * bank_cd comes from ValueFormatter given bankId and bankKey; type is the offer type at pos,
	 * so page 0 sends type 0. For example, type 2 and cityId 10 end the URL with
	 * &type=2&city_id=10.
	 */
	private String buildPageUrl(int pos) {
		String bankCode = ValueFormatter.valueOrDefault(bankId, bankKey);
		StringBuffer sb = new StringBuffer();
		sb.append("http://offers.example:8080/android/event.php?act=html")
		.append("&bank_cd=").append(bankCode)
		.append("&type=").append(((PreferentialPo) preferentials.get(pos)).getType())
		.append("&city_id=").append(cityId);
		return sb.toString();
	}
	
	/**
	 * Builds one page per nav item and returns without an adapter when there are none.
	 */
	private void initPages() {
		if (navItems == null || navItems.size() <= 0) {
			return;
		}
		for (int i = 0; i < navItems.size(); i++) {
			View view = inflater.inflate(R.layout.webview_item_page, null);
			LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.layout_desc);
			TextView text = (TextView) view.findViewById(R.id.text_desc);
			ImageView loadingBg = (ImageView) view.findViewById(R.id.image_loading);
			// 在onPreDraw()中启动加载动画
			loadingBg.getViewTreeObserver().addOnPreDrawListener(this);
			loadingViews.append(i, loadingBg);
			descLayouts.append(i, textLayout);
			descTexts.append(i, text);
			pageViews.add(view);
			// Placeholder so every index exists in webViews before any load.
			webViews.put(i, null);
		}
		PagesAdapter adapter = new PagesAdapter(pageViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new PageChangeListener(this)); //设置页当前卡变化监听器
	}
	
	/**
	 * Order matters: bankText is bound before loadBankName, the type list before initPages, and
	 * the pages before locateCity may load one.
	 */
	@Override
	public final void initLayout() {
		MobclickAgent.onEvent(this, "SPECIAL_ACTIVITY");
		setContentView(R.layout.activity_preferential_list);
		
		bankLayout = (LinearLayout) findViewById(R.id.layout_bank);
		cityLayout = (LinearLayout) findViewById(R.id.layout_city);
		bankText = (TextView) findViewById(R.id.text_bank);
		cityText = (TextView) findViewById(R.id.text_city);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		navLayout = (LinearLayout) findViewById(R.id.linear_nav);
		navScroll = (HorizontalScrollView) findViewById(R.id.scrollView_nav);
		pager = (ViewPager) findViewById(R.id.viewPager_selectbank);
		
		webHeight = WebViewUtils.getContentHeight(this);
		inflater = getLayoutInflater();
		bankLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		
		bankId = PreferenceHelper.getIntPref(this, "pref.preferential_bafo_bank_id");
		loadBankName(bankId);
		
		// Local list, copied into the field only after it is filled.
		List navItems = new ArrayList();
		// NavTabBar
		if (preferentials == null) {
			preferentials = new ArrayList();
		}
		// The synthetic entry sits at index 0, so tab, page and preferentials indices line up.
		PreferentialPo allPref = new PreferentialPo();
		allPref.setType(0);
		allPref.setName("全部类型");
		preferentials.add(allPref);
		List prefs = PreferentialDao.queryAll();
		preferentials.addAll(prefs);
		if (preferentials != null && preferentials.size() > 0) {
			int size = preferentials.size();
			PreferentialPo pref = null;
			for (int i = 0; i < size; i++) {
				pref = (PreferentialPo) preferentials.get(i);
				HashMap navMap = new HashMap();
				navMap.put(NavTabBar.navKeys[0], String.valueOf(pref.getType()));
				navMap.put(NavTabBar.navKeys[1], pref.getName());
				// Only the first tab starts out selected.
				if (i == 0) {
					navMap.put(NavTabBar.navKeys[2], "true");
				} else {
					navMap.put(NavTabBar.navKeys[2], "false");
				}
				navItems.add(navMap);
			}
		}
		this.navItems = navItems;
		navigator = new NavTabBar(navScroll, this, navItems, navLayout, handler);
		
		initPages();
		
		// 定位城市
		locateCity();
		
		// GridMenu
		super.setupGridMenuWithSelection(1, bottomBar, 1);
	}
	
	/**
	 * A saved positive city id loads directly. Otherwise progress dialog 1 is shown and a location
	 * check starts, and its outcome reaches the handler as 10000 (use last city) or 10001
	 * (failure).
	 */
	final void locateCity() {
		cityId = PreferenceHelper.getIntPref(this, "pref.preferential_bafo_city_id");
		if (cityId > 0) {
			loadCity(cityId);
		} else {
			showDialog(1);
			LocationHelper helper = new LocationHelper(handler, this);
			helper.checkLocationService(networkAvailable); // 检测定位服务
		}
	}
	
	/**
	 * Does nothing until the current page has a WebView. The recorded ids are updated first, so a
	 * later swipe back does not find the page stale.
	 */
	final void reloadPage() {
		if (WebViewUtils.hasValueAt(webViews, currentPage)) {
			webBankIds.put(currentPage, bankId);
			webCityIds.put(currentPage, cityId);
			String url = buildPageUrl(currentPage);
			WebViewConfigurer.clearWebView((WebView) webViews.get(currentPage));
			((WebView) webViews.get(currentPage)).loadUrl(url);
		}
	}
	
	// 切换城市
	private void openCitySelector() {
		Bundle bundle = new Bundle();
		if (cityId > 0) {
			bundle.putString("id", cityId + "");
		}
		ActivityNavigator.startActivityForResultFade(this, SelectCityActivity.class, 6, bundle);
	}
	
	/**
	 * Moving to page 0 fires PageChangeListener, which reloads when ids changed. Already being on
	 * page 0 fires no page event, so the tab is marked and the page reloaded here.
	 */
	private void resetToFirstPage() {
		if (currentPage != 0) {
			pager.setCurrentItem(0);
		} else {
			navigator.selectIndex(0);
			reloadPage();
		}
	}
	
	/**
	 * Loops over indices 0 to size minus one, which matches the keys because initPages puts every
	 * index.
	 */
	final void exitToIndex() {
		if (webViews != null && webViews.size() > 0) {
			for (int i = 0; i < webViews.size(); i++) {
				WebView webView = (WebView) webViews.get(i);
				if (webView != null) {
					webView.clearCache(true);
				}
			}
		}
		ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
	}
	
	@Override
	public final void onBackHome() {
		exitToIndex();
	}
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void restartLocating() {
		locateCity();
	}
	
	/**
	 * The script reads the page_count element and hands it to JsBridge.get_page_count, which sends
	 * message 31 back to notifyJsRefresh.
	 */
	@Override
	public final void requestPageCount() {
		if (WebViewUtils.hasValueAt(webViews, currentPage)) {
			((WebView) webViews.get(currentPage))
			.loadUrl("javascript:window.go.get_page_count(document.getElementById('page_count').value)");
		}
	}
	
	/**
	 * Only the value "1" triggers the page's AjaxGetData call; any other value is ignored.
	 */
	public final void notifyJsRefresh(String json) {
		if ("1".equals(json)) {
			if (WebViewUtils.hasValueAt(webViews, currentPage)) {
				((WebView) webViews.get(currentPage)).loadUrl("javascript:window.AjaxGetData('event.php')");
			}
		}
	}
	
	public final void openDetail(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("req_url", url);
		ActivityNavigator.startActivityForResultFade(this,
				PreferentialDetailActivity.class, 50, bundle);
	}
	
	/**
	 * Request 5 is the bank picker, 6 the city picker and 50 the detail screen; both picker
	 * branches also need their exact result codes. A return from detail clears detailPending
	 * whatever its result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (5 == requestCode && -212154215 == resultCode) {
			if (data != null) {
				bankId = data.getIntExtra("bank_cd", 0);
				loadBankName(bankId);
				resetToFirstPage();
			}
		} else if (6 == requestCode && -3242387 == resultCode) {
			if (data != null) {
				cityId = data.getIntExtra("intent_key_city_id", 0);
				String cityName = data.getStringExtra("intent_key_city_name");
				cityText.setText(cityName);
				// resetToFirstPage reloads only a page that was already loaded.
				resetToFirstPage();
				// after a failed location no page has been loaded yet
				if (!WebViewUtils.hasValueAt(webViews, currentPage)) {
					loadWebPage(currentPage);
				}
			}
		} else if (50 == requestCode) {
			detailPending = false;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_city:
			openCitySelector();
			break;
		// The failure banner text, made clickable by message 10001, also opens the city picker.
		case R.id.text_desc:
			openCitySelector();
			break;
		case R.id.layout_bank:
			Bundle bundle = new Bundle();
			bundle.putString("id", bankId + "");
			ActivityNavigator.startActivityForResultFade(this,
				CommonSelectBankActivity.class, 5, bundle);
			break;
		}
	}
	
	/**
	 * Dispatches on msg.what. Both location messages are dropped once the dialog was cancelled,
	 * because the screen is already closing.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (10000 == msg.what) { //使用上次的城市
				if (cancelled) {
					return;
				}
				dismissDialog(1);
				// Falls back to the last city stored under pref.last_city_id.
				cityId = PreferenceHelper.getIntPref(PreferentialActivity.this, "pref.last_city_id");
				loadCity(cityId);
			} else if (10001 == msg.what) { //定位失败
				if (cancelled) {
					return;
				}
				dismissDialog(1);
				new HeaderBinder(
						(LinearLayout) descLayouts.get(currentPage),
						(TextView) descTexts.get(currentPage),
						(ImageView) loadingViews.get(currentPage))
						.updateBar(false, true, "自动定位失败,点击我手动选择城市!");
				cityText.setText("选择城市");
				((TextView) descTexts.get(currentPage)).setOnClickListener(PreferentialActivity.this);
			} else if (10006 == msg.what) { //隐藏加载提示，显示WebView页面
				// arg1 carries the page index for both loading messages.
				int pageNo = msg.arg1;
				new HeaderBinder(
						(LinearLayout) descLayouts.get(pageNo),
						(TextView) descTexts.get(pageNo),
						(ImageView) loadingViews.get(pageNo))
						.updateBar(false, false, null);
				HeaderBinder.setWebViewVisibleAt(true, pageNo, webViews);
			} else if (10005 == msg.what) { //显示加载提示，隐藏WebView页面
				int pageNo = msg.arg1;
				new HeaderBinder(
						(LinearLayout) descLayouts.get(pageNo),
						(TextView) descTexts.get(pageNo),
						(ImageView) loadingViews.get(pageNo))
						.updateBar(true, true, "正在加载数据...");
				HeaderBinder.setWebViewVisibleAt(false, pageNo, webViews);
			} else if (-1 == msg.what) { //无网络
				ToastHelper.showError(PreferentialActivity.this, "木有网络!!!");
			} else if (31 == msg.what) { //刷新页数
				notifyJsRefresh(msg.obj.toString());
			} else if (10004 == msg.what) {
				// arg1 is the page index to switch to.
				pager.setCurrentItem(msg.arg1);
			} else if (32 == msg.what) { //打开详情
				openDetail(msg.obj.toString());
			}
		}
		
	};
	
	/**
	 * Only id 1 gets a title, a message and a cancel listener. Cancelling it with back marks
	 * cancelled and leaves for the index screen, while touching outside does not cancel.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		String title = null;
		String message = null;
		ProgressDialog loadingDialog = new ProgressDialog(this);
		switch (id) {
		case 1:
			title = "提示";
			message = "正在定位中，请稍等...";
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					cancelled = true;
					exitToIndex();
				}
			});
			break;
		}
		loadingDialog.setTitle(title);
		loadingDialog.setMessage(message);
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		return loadingDialog;
	}
	
	@Override
	protected void onDestroy() {
		// The bank id is always saved; the city id only when positive, so a failed location keeps
		// the previously saved city.
		super.onDestroy();
		PreferenceHelper.putIntPref(this, "pref.preferential_bafo_bank_id", bankId);
		if (cityId > 0) {
			PreferenceHelper.putIntPref(this, "pref.preferential_bafo_city_id", cityId);
		}
	}
	
	@Override
	public boolean onPreDraw() {
		if (loadingViews != null && loadingViews.size() > 0) {
			for (int i = 0; i < loadingViews.size(); i++) {
				ImageView bg = (ImageView) loadingViews.get(i);
				if (bg != null) {
					((AnimationDrawable) bg.getBackground()).start(); //逐帧动画显示
				}
			}
			return true;
		}
		return true;
	}

}
