/*
 * Shows bank branches on page 0 and ATMs on page 1 of a ViewPager, each page a WebView loading a
 * geo query for the chosen bank, city and position. initLayout inflates both pages and starts
 * locating behind progress dialog 1. The location result arrives on handler as message 10000 and
 * loads the current page, while 10001 only updates that page's header bar. WebViews are created
 * lazily and remember the bank id they loaded, so a page reloads after the bank changes. Page
 * JavaScript calls back through Java2Js, either to open a branch map (message 32, then 18) or to
 * fetch more rows (31).
 */
package com.norlanix.ccl.nw.activity;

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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.HeaderBinder;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.base.utils.WebViewUtils;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.map.activity.GetMapActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetWorkListActivity extends BaseActivity implements View.OnClickListener,ViewTreeObserver.OnPreDrawListener, ActivityCallbacks{
	private GridView bottomBar;
	
	private Button networkTab;
	private Button atmTab;
	private TextView networkTabLine;
	private TextView atmTabLine;
	int webViewHeight;
	int currentPage;
	LinearLayout bankLayout;
	TextView bankNameText;
	ImageButton gpsRefreshButton;
	ViewPager viewPager;
	int cityId;
	LocationHelper locationHelper;
	LayoutInflater inflater;
	double latitude;
	double longitude;
	int typeId;

	int bankId;
	
	boolean dataLoading = false;
	
	/**
	 * One inflated page root per tab, in page order; initPageWebView finds each page's WebView and
	 * scroll view by index here.
	 */
	private LinkedList pageViews = new LinkedList();
	/**
	 * Maps page index to WebView. Both keys are put with null in initLayout, so size() is 2 from
	 * the start and a null value marks a page not yet loaded.
	 */
	SparseArray webViews = new SparseArray();
	/**
	 * Bank id each page was last loaded with; initPageWebView and reloadCurrentPage write it, and
	 * onPageSelected compares it with bankId.
	 */
	SparseArray pageBankIds = new SparseArray();
	/**
	 * Per-page header views (loading image, description layout and text) that HeaderBinder updates
	 * for messages 10001, 10005 and 10006.
	 */
	SparseArray loadingImages = new SparseArray();
	SparseArray descLayouts = new SparseArray();
	SparseArray descTexts = new SparseArray();
	
	/**
	 * Set when either progress dialog is cancelled; from then on messages 10000, 10001 and 18 are
	 * ignored, so nothing loads or opens while the activity exits.
	 */
	boolean cancelled = false;

	
	/**
	 * Created with the activity, so messages posted from Java2Js and from the request callback are
	 * handled on this handler's thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if (10000 == msg.what){
				//有结果
				if (cancelled){
					return;
				}
				dismissDialog(1);
				// The location itself is read back from preferences, not from the message;
				// latitude and longitude then feed buildPageUrl.
				cityId = PreferenceHelper.getIntPref(NetWorkListActivity.this,"pref.last_city_id");
				String targetAddress = PreferenceHelper.getStringPref(NetWorkListActivity.this,"pref.helplocation_address");
				latitude = PreferenceHelper.getFloatPref(NetWorkListActivity.this, "pref.helplocation_latiude");
				longitude = PreferenceHelper.getFloatPref(NetWorkListActivity.this, "pref.helplocation_longtitude");
				
				// With no stored address nothing loads. Otherwise the current page's WebView is
				// cleared and reloaded if it exists, or created if not.
				if (!StringUtil.isEmpty(targetAddress)){
					ToastHelper.showToastAt(NetWorkListActivity.this, "您在: " 
							+ targetAddress
							, (int)getResources().getDimension(R.dimen.dip_55));
					
					if (WebViewUtils.hasValueAt(webViews,currentPage)){
						WebViewConfigurer.clearWebView((WebView) webViews.get(currentPage));
						reloadCurrentPage();
					}else{
						initPageWebView(currentPage);
					}
				}
			}else if(10001 == msg.what){
				//没结果
				if (cancelled){
					return;
				}
				// Dialog 1 closes and the current page's header shows the timeout text; no WebView
				// is loaded.
				dismissDialog(1);
				new HeaderBinder((LinearLayout) descLayouts.get(currentPage), 
						(TextView) descTexts.get(currentPage), 
						(ImageView) loadingImages.get(currentPage))
				.updateBar(false, true,"定位超时,点击右下角刷新定位!");
			}else if(-1 == msg.what){
				//没结果
				ToastHelper.showError(NetWorkListActivity.this, "木有网络,你想定位啥啊,亲!");
			}else if(18 == msg.what){
				//我的请求
				if (cancelled) {
					return;
				}
				String result = msg.obj.toString();
				dismissDialog(2);
				if (!StringUtil.isEmpty(result)) {
					try {
						// Only the first array element is used; its fields fill the bundle for
						// GetMapActivity, with fromActivity 2 and the current typeId. A parse
						// error or missing key is caught, and nothing opens.
						JSONArray branches = new JSONArray(result);
					
						if (branches.length() > 0) {
							JSONObject branch = branches.getJSONObject(0);
							Bundle bundle = new Bundle();
							bundle.putDouble("target_longitude", (float) branch
									.getDouble("longitude"));
							bundle.putDouble("target_latitude", (float) branch
									.getDouble("latitude"));
							bundle.putString("titlebar_str", branch
									.getString("name"));
							bundle.putString("targetAddress", branch
									.getString("address"));
							bundle.putString("bank_id", branch
									.getString("bank_cd"));
							bundle.putString("bankch_id", branch
									.getString("id"));
							bundle.putString("text_number_str", branch
									.getString("phone_number"));
							bundle.putString("type_id", typeId + "");
							bundle.putString("city_id", branch
									.getString("sys_city_id"));
							bundle.putInt("fromActivity", 2);
							
							ActivityNavigator.startActivityForResultFade(NetWorkListActivity.this,
									GetMapActivity.class, 1, bundle);
						}

					} catch (Exception e) {
					}
				}
			}else if(10006 == msg.what){	//个别新tab加载完成
				// Messages 10006 and 10005 carry the page index in arg1. 10006 hides the loading
				// bar and shows the WebView; 10005 shows the bar and hides the WebView.
				int pageIndex = msg.arg1;
				new HeaderBinder((LinearLayout) descLayouts.get(pageIndex), 
						(TextView) descTexts.get(pageIndex), 
						(ImageView) loadingImages.get(pageIndex))
				.updateBar(false, false,null);
				HeaderBinder.setWebViewVisibleAt(true, pageIndex, webViews);
			}else if(10005 == msg.what){
				int pageIndex = msg.arg1;
				new HeaderBinder((LinearLayout) descLayouts.get(pageIndex), 
						(TextView) descTexts.get(pageIndex), 
						(ImageView) loadingImages.get(pageIndex))
				.updateBar(true, true,"正在加载数据...");
				HeaderBinder.setWebViewVisibleAt(false, pageIndex, webViews);
			}else if(32 == msg.what){
				// Messages 32 and 31 come from Java2Js.getItem and get_page_count.
				String url = msg.obj.toString();
				requestBranchData(url);
			}else if(31 == msg.what){
				String flag = msg.obj.toString();
				refreshBranchData(flag);
			}
				
				
		}

	};
	
	/**
	 * Tab 0 sets typeId 1 and tab 1 sets typeId 2; any other id changes nothing. typeId is later
	 * passed to the map screen as type_id.
	 */
	void selectTab(int selectedId){
		switch (selectedId) {
		case 0:
			networkTab.setSelected(true);
			atmTab.setSelected(false);
			
			networkTabLine.setVisibility(View.VISIBLE);
			atmTabLine.setVisibility(View.GONE);
			typeId = 1;
			break;
		case 1:
			networkTab.setSelected(false);
			atmTab.setSelected(true);
			
			networkTabLine.setVisibility(View.GONE);
			atmTabLine.setVisibility(View.VISIBLE);
			typeId = 2;
			break;
		}
	}
	
	
	//显示银行名
	private void showBankName(int bankId) {
		String bankName = null;
		// Bank id 0 shows the all-banks label; a code BankDao cannot resolve sets the text to
		// null.
		if (bankId == 0) {
			bankName = "全部银行";
		} else {
			BankPo bankPo = BankDao.getBankByCode(bankId);
			if (bankPo != null)
				bankName = bankPo.getBankName();
		}
		bankNameText.setText(bankName);
	}
	
	
	//新建一页
	void initPageWebView(int page){
		switch (page) {
		case 0:
			typeId = 1;
			break;
		case 1:
			typeId = 2;
			break;
		}
		// pageViews is filled in initLayout, so this must run after it, with page 0 or 1.
		View viewPage = (View) pageViews.get(page);
		WebView webview = (WebView) viewPage.findViewById(R.id.webview);
		LazyScrollView scrollView = (LazyScrollView) viewPage.findViewById(R.id.scroll_webview);
		scrollView.initScrollListeners();
		scrollView.setOnScrollListener(this);
		
		// Fixes the scroll view height to the content height computed once in initLayout.
		ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
		layoutParams.height = webViewHeight;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		scrollView.setLayoutParams(layoutParams);
		
		WebViewConfigurer.setupWebView(webview, getResources());
		// Page scripts reach the bridge as window.go. The PageLoadClient gets the handler and this
		// page's index.
		webview.addJavascriptInterface(new Java2Js(this), "go");
		webview.setWebViewClient(new PageLoadClient(handler, webview, page));
		webview.loadUrl(buildPageUrl(page));
		
		//填充数据
		webViews.put(page, webview);
		// Recording bankId lets onPageSelected tell later whether the bank changed since this page
		// loaded.
		pageBankIds.put(page, bankId);
	}
	
	
	/**
	 * Page 0 maps to type 1 and page 1 to type 2; any other index maps to 0. For example, bankId
	 * 0, cityId 12, latitude 30.5, longitude 114.3 and page 1 give
	 * act=html&bank_cd=0&city_id=12&x=30.5&y=114.3&type=2&page=1, where x carries latitude and y
	 * longitude.
	 */
	private String buildPageUrl(int page){
		int type = 0;
		switch (page) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		}
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://card.bankfinder.example:8080/android/branch_geo.php?").append("act=html")
		.append("&bank_cd=").append(bankId)
		.append("&city_id=").append(cityId)
		.append("&x=").append(latitude)
		.append("&y=").append(longitude)
		.append("&type=").append(type)
		.append("&page=1");
		return buffer.toString();
	}
	
	/**
	 * Dialog 1 stays up until the handler receives 10000 or 10001. networkAvailable is inherited,
	 * not set here.
	 */
	private void startLocating(){
		//显示加载dialog
		showDialog(1);
		
		//开启定位
		locationHelper = new LocationHelper(handler,this);
		locationHelper.checkLocationServiceAgain(networkAvailable);
	}
	
	/**
	 * Does nothing while the current page has no WebView. Otherwise it stores the new bank id for
	 * the page and loads a freshly built URL into the cleared WebView.
	 */
	final void reloadCurrentPage(){
		if (WebViewUtils.hasValueAt(webViews, currentPage)){
			pageBankIds.put(currentPage, bankId);
			String url = buildPageUrl(currentPage);
			WebView current = (WebView) webViews.get(currentPage);
			WebViewConfigurer.clearWebView(current);
			current.loadUrl(url);
		}
	}
	
	/**
	 * Keys are 0 and 1, so get(i) reaches both pages; null entries for pages never loaded are
	 * skipped before switching to IndexActivity.
	 */
	final void clearCacheAndExit(){
		if (webViews !=null && webViews.size()>0){
			for (int i = 0; i < webViews.size(); i++) {
				WebView webView = (WebView) webViews.get(i);
				if (webView != null){
					webView.clearCache(true);
				}
			}
		}
		
		ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
	}

	
	@Override
	public final void onRefresh() {
	}
	
	/**
	 * Dialog 2 stays up until the handler takes message 18 with the body or an empty string.
	 */
	public final void requestBranchData(String url) {
		showDialog(2);
		
		new HttpRequestTask(this, url, new ResultCallback() {

			@Override
			public void doResultHanler(String result) {
				MessageSender.sendMessage(handler, 18,result);
			}
			
			@Override
			public void doExceptionHandler() {
				// an empty answer closes the loading dialog and opens nothing
				MessageSender.sendMessage(handler, 18, "");
			}
		});

	}
	
	@Override
	public final void initLayout() {
		MobclickAgent.onEvent(this,"ATM_MODULE");
		setContentView(R.layout.activity_network_list);
		bankLayout = (LinearLayout) this.findViewById(R.id.layout_bank);

		bankNameText = (TextView) this.findViewById(R.id.text_bank);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		networkTab = (Button) this.findViewById(R.id.tab_network);
		atmTab = (Button) this.findViewById(R.id.tab_atm);
		
		networkTabLine = (TextView) this.findViewById(R.id.tab_line_network);
		atmTabLine = (TextView) this.findViewById(R.id.tab_line_atm);
		gpsRefreshButton = (ImageButton) this.findViewById(R.id.btn_ref_gps);
		viewPager = (ViewPager) this.findViewById(R.id.viewPager_selectbank);
		
		webViewHeight = WebViewUtils.getContentHeight(this);
		inflater = getLayoutInflater();
		
		bankLayout.setOnClickListener(this);
		gpsRefreshButton.setOnClickListener(this);
		networkTab.setOnClickListener(this);
		atmTab.setOnClickListener(this);
		
		bankId = PreferenceHelper.getIntPref(this,"pref.bankNetWork_bafo_bank_id");
		showBankName(bankId);
		
		// Exactly two pages are built, branches then ATMs. A null WebView is put for each so later
		// code can spot pages never loaded.
		for (int i = 0; i < 2; i++) {
			View  viewPage = inflater.inflate(R.layout.webview_item_page, null);
			LinearLayout descLayout = (LinearLayout) viewPage.findViewById(R.id.layout_desc);
			TextView descText = (TextView) viewPage.findViewById(R.id.text_desc);
			ImageView loadingImage = (ImageView) viewPage.findViewById(R.id.image_loading);
			loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
			
			loadingImages.append(i, loadingImage);
			descLayouts.append(i, descLayout);
			descTexts.append(i, descText);
			
			pageViews.add(viewPage);
			webViews.put(i, null);
		}
		
		PagesAdapter adapter = new PagesAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChageListener(this));
		
		// Locating starts only after both pages exist, because its result loads the WebView of
		// currentPage.
		startLocating();
		
		setupGridMenuWithSelection(0, bottomBar, -1);
	}

	@Override
	public final void onBackHome() {
		clearCacheAndExit();
		
	}
	
	@Override
	public final void restartLocating() {
		startLocating();
		
	}
	

	/**
	 * Only the flag "1" from the page triggers BranchGetData on the current WebView; any other
	 * value is ignored.
	 */
	public final void refreshBranchData(String data_count){
		if ("1".equals(data_count) && WebViewUtils.hasValueAt(webViews,currentPage)) {
			((WebView)webViews.get(currentPage)).loadUrl("javascript:window.BranchGetData('branch_geo.php')");
			dataLoading = false;
		}
	}
	
	@Override
	public final void requestPageCount() {
		if (WebViewUtils.hasValueAt(webViews,currentPage)) {
			((WebView)webViews.get(currentPage)).loadUrl("javascript:window.go.get_page_count(document.getElementById('page_count').value)");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 5 with this exact result code and non-null data changes the bank; a missing
		// bank_cd extra gives 0, all banks. Only the current page reloads; the other reloads when
		// next selected.
		if (5 == requestCode
				&& -212154215 == resultCode && data != null) {
			bankId = data.getIntExtra("bank_cd", 0);
			showBankName(bankId);
			reloadCurrentPage();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_bank:
			// The bank picker gets the current bank id plus an all-banks first entry with id 0;
			// its answer returns through onActivityResult with request code 5.
			Bundle bundle = new Bundle();
			bundle.putString("id", bankId + "");
			bundle.putString("firstName", "全部银行");
			bundle.putInt("firstId", 0);
			bundle.putBoolean("is_all", true);
			ActivityNavigator.startActivityForResultFade(this,
					CommonSelectBankActivity.class,
					5, bundle);
			break;
		case R.id.tab_network:
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_atm:
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_ref_gps:
			// A refresh broadcast is sent only after startLocating has created locationHelper and
			// while the network is available; otherwise the tap does nothing.
			if(locationHelper!=null){
				if(networkAvailable){
					Intent intent = new Intent();
					intent.putExtra("isShowToast", false);
					intent.setAction("com.norlanix.ccl.broadcastreceiver.RefGpsReceiver");
					locationHelper.sendLocationBroadcast(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	 @Override
	protected Dialog onCreateDialog(int id) {
		 ProgressDialog dialog = new ProgressDialog(this);
		 String title = null;
		 String message = null;
		 switch(id){
		 case 1:
			 title = "提示";
			 message = "正在定位中，请稍等...";
			 dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				 @Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					cancelled = true;
						    clearCacheAndExit();
						}
					});
			 break;
		 case 2:
			 title = "提示";
			 message = "数据加载中，请稍等...";
			 dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				 @Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					cancelled = true;
						    clearCacheAndExit();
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
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saved under the key initLayout reads, so the chosen bank returns on the next start.
		PreferenceHelper.putIntPref(this,
				"pref.bankNetWork_bafo_bank_id", bankId);
	}

	@Override
	public boolean onPreDraw() {
		if (loadingImages != null && loadingImages.size() > 0) {
			for (int i = 0; i < loadingImages.size(); i++) {
				ImageView loadingImage = (ImageView) loadingImages.get(i);
				if (loadingImage != null){
					((AnimationDrawable) loadingImage.getBackground()).start();
				}
			}
		}
		return true;
	}
}
