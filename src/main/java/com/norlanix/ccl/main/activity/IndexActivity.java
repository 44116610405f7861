/*
 * Builds the home screen: a menu list headed by an ad gallery with a row of indicator buttons,
 * plus a bottom grid menu. initLayout finds the views and then calls initData, which gathers bank
 * type codes from the local store and picks one path. It requests ads from the server when online,
 * ad requests are enabled and location has already succeeded. It starts a location check when
 * online and ad requests are enabled but location has not succeeded. Otherwise it falls back to
 * loadAds(false) with local data. loadAds fills the gallery, starts one image download per ad and
 * restarts a five-second timer. The static methods take the activity as an argument so code
 * outside the instance can reach its private members.
 */
package com.norlanix.ccl.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.AdsDao;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.po.AdsPo;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.broadcastreceiver.LocationCityReceiver;
import com.norlanix.ccl.main.adapter.AdAdapter;
import com.norlanix.ccl.main.adapter.ImageTextAdapter;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;
import com.norlanix.ccl.preferential.activity.PreferentialDetailActivity;
import com.norlanix.ccl.view.MyGallery;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StorageUtils;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class IndexActivity extends BaseActivity{
	MyGallery adGallery = null;

	private LayoutInflater inflater;
	private ImageView searchButton;
	private ListView moduleList;
	private GridView bottomBar;
	private LocationCityReceiver locationReceiver;
	AdAdapter adAdapter;
	/**
	 * Zero means no known city. Any value not above zero makes loadAds show the default ad instead
	 * of stored ads.
	 */
	private int cityId = 0;
	/**
	 * Bank type codes collected by initData. requestAds appends bank type 1 to this list before
	 * building its query.
	 */
	private ArrayList banks;
	/**
	 * AdsPo rows for the current city and banks. Gallery position i matches ads.get(i), and each
	 * image download is tagged with i as a string.
	 */
	ArrayList ads;
	private LinearLayout adIconLayout;
	/**
	 * Cancelled and replaced each time loadAds shows ads, and cancelled in onDestroy, so at most
	 * one timer from this activity is scheduled at a time.
	 */
	private Timer adTimer = null;
	View adHeadView;
	LocationHelper locationHelper;

	private ImageView defaultAdView;
	
	private String imgDir;
	private String imgPrefix;
	Handler handler = new IndexMessageHandler(this);

	
	@Override
	public final void onRefresh() {
		
	}
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_index);
		moduleList = (ListView) findViewById(R.id.module_list);
		searchButton = (ImageView) findViewById(R.id.btn_search);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		inflater = getLayoutInflater();
		// The header is inflated without a parent because the ListView takes it as a header view
		// rather than as a child of some layout.
		adHeadView = inflater.inflate(R.layout.view_index_head, null);
		defaultAdView = (ImageView) adHeadView.findViewById(R.id.default_ad);
		adGallery = (MyGallery) adHeadView.findViewById(R.id.gallery_ad);
		adIconLayout = (LinearLayout) adHeadView.findViewById(R.id.ad_icon_layout);
		
		// The header is added before the menu adapter is set, which older ListView versions
		// require.
		moduleList.addHeaderView(adHeadView);
		
		// 首页菜单
		initData();
		// Each menu row holds the icon resource id as a string, then the title, then the
		// description, keyed by position. menuIcons and menuDescriptions must be at least as long
		// as menuTitles, because the loop indexes all three by the titles' length.
		SparseArray<List<String>> menuData = new SparseArray<List<String>>();
		searchButton.setOnClickListener(new IndexSearchClickListener(this));
		for (int i = 0, len = menuTitles.length; i < len; ++i) {
			List<String> dataItem = new ArrayList<String>();
			dataItem.add(String.valueOf(menuIcons[i]));
			dataItem.add(menuTitles[i]);
			dataItem.add(menuDescriptions[i]);
			menuData.append(i, dataItem);
		}
		ImageTextAdapter menuAdapter = new ImageTextAdapter(IndexActivity.this, menuData);
		moduleList.setAdapter(menuAdapter);
		moduleList.setOnItemClickListener(new IndexMenuClickListener(this));
		
		setupGridMenuWithSelection(0,bottomBar, 0);
	}
	
	@Override
	public final void onBackHome() {
		// Back from the home screen asks to exit instead of closing the activity directly.
		showExitDialog(this);
	}
	
	@Override
	public final void restartLocating() {
		// Reruns initData, which resets the gallery to the default image and makes the server,
		// location or local-data choice again.
		initData();
	}

	/**
	 * Clears every indicator button and then selects the one at position. position must be a valid
	 * child index; loadAds adds one button per ad before calling this with 0.
	 */
	private void setSelectedIndicator(int position) {
		if (adIconLayout != null && adIconLayout.getChildCount() > 0) {
			for (int i = 0; i < adIconLayout.getChildCount(); i++) {
				((ImageButton) adIconLayout.getChildAt(i)).setSelected(false);
			}
		}
		((ImageButton) adIconLayout.getChildAt(position)).setSelected(true);
	}

	static void reloadAds(IndexActivity activity) {
		// Passing true keeps the current cityId instead of re-reading the saved city name.
		activity.loadAds(true);
	}

	static void selectIndicator(IndexActivity activity, int position) {
		activity.setSelectedIndicator(position);
	}

	static void showToast(IndexActivity activity, String message) {
		ToastHelper.showShort(activity, message);
	}

	static void showLongToast(IndexActivity activity, String message) {
		ToastHelper.showLong(activity, message);
	}

	// 解析并保存广告数据
	static void saveAds(String json) {
		// A null string, an empty string or an empty JSON array saves nothing. A parse error is
		// only printed, and all rows come from one AdsDao.
		if (json != null && json.length() > 0) {
			try {
				JSONArray array = new JSONArray(json);
				if (array.length() > 0) {
					AdsDao dao = new AdsDao();
					for (int i = 0; i < array.length(); i++) {
						// A missing key throws and ends the loop. Ads already saved by dao.save
						// stay saved, and the rest of the array is skipped.
						JSONObject item = array.getJSONObject(i);
						AdsPo ad = new AdsPo();
						ad.setId(item.getInt("id"));
						ad.setTypeCd(item.getInt("type_cd"));
						ad.setTargetId(item.getInt("target_id"));
						ad.setCityId(item.getString("city_id"));
						ad.setProvinceId(item.getInt("province_id"));
						ad.setEffTime(item.getString("eff_time"));
						ad.setStatus(item.getInt("status"));
						ad.setLastUpdate(item.getString("lastupdate"));
						ad.setBankCd(item.getString("bank_cd"));
						ad.setIsDel(item.getInt("is_del"));
						ad.setAdImg(item.getString("ad_img"));
						ad.setIntroImg(item.getString("intro_img"));
						ad.setIntro(item.getString("intro"));
						dao.save(ad);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	static void openMerchantDetail(IndexActivity activity, int id) {
		// When online, opens the merchant detail page with the id appended as the query value (id
		// 42 ends the URL with id=42), using request code 1. When offline, message -1 goes to the
		// handler.
		if (activity.networkAvailable) {
			Bundle bundle = new Bundle();
			bundle.putString("req_url",
					"http://mobile.example:8080/android/".concat("merchant_item.php?id=".concat(String.valueOf(id))));
			ActivityNavigator.startActivityForResultFade(activity, MerchantsDetailActivtiy.class, 1, bundle);
		} else {
			MessageSender.sendMessage(activity.handler, -1);
		}
	}

	static void openPreferentialDetail(IndexActivity activity, int id) {
		// Works like openMerchantDetail but builds the event page URL and opens the preferential
		// detail screen.
		if (activity.networkAvailable) {
			Bundle bundle = new Bundle();
			bundle.putString("req_url",
					"http://mobile.example:8080/android/".concat("event_item.php?id=".concat(String.valueOf(id))));
			ActivityNavigator.startActivityForResultFade(activity, PreferentialDetailActivity.class, 1, bundle);
		} else {
			MessageSender.sendMessage(activity.handler, -1);
		}
	}

	private void loadAds(boolean hasChanged) {
		// With hasChanged false, the city is re-read from the saved name. With true, the cityId
		// already set is reused.
		if (!hasChanged) {
			// 查询或设置当前城市
			String cityName = PreferenceHelper.getStringPref(this, "pref.last_city");
			if(cityName != null && cityName.length() > 0){
				CityDao cityDao = new CityDao();
				CityPo city = cityDao.findByName( cityName);
				// An unknown name or a non-positive id gives 0. An empty saved name leaves cityId
				// unchanged.
				cityId = city != null && city.getCityId() > 0 ? city.getCityId() : 0;
			}
		}

		if (cityId > 0) {
			// 查询广告数据
			AdsDao dao = new AdsDao();
			ads = dao.queryAdsForBank(cityId, banks);
			
			// One placeholder map per ad, with empty strings under both adapter keys. The
			// adapter's count comes from this list, and the images arrive later through the
			// handler.
			ArrayList<Map<String, Object>> dataItems = new ArrayList<Map<String, Object>>();
			if (ads!=null&&ads.size() > 0) {
				for (int i = 0; i < ads.size(); i++) {
					Map<String, Object> dataItem = new HashMap<String, Object>();
					dataItem.put(AdAdapter.keys[0], "");
					dataItem.put(AdAdapter.keys[1], "");
					dataItems.add(dataItem);
				}
				// The indicators are rebuilt with one button per ad, so indicator index i matches
				// gallery position i.
				adIconLayout.removeAllViews(); // 删除所有图标
				if (dataItems.size() > 0) {
					for (int i = 0; i < dataItems.size(); i++) {
						ImageButton imgB = (ImageButton) inflater.inflate(R.layout.icon_ad, null);
						adIconLayout.addView(imgB);
					}
				}

				adAdapter = new AdAdapter(IndexActivity.this, dataItems);
				adGallery.setAdapter(adAdapter);
				adGallery.setVisibility(View.VISIBLE);
				defaultAdView.setVisibility(View.GONE);
				

				// The gallery and the indicator row both start at position 0.
				adGallery.setSelection(0);
				setSelectedIndicator(0);
				
				imgDir = StorageUtils.getStorageDir(IndexActivity.this, null);
				imgPrefix = PreferenceHelper.getStringPref(IndexActivity.this, "pref.sys_img_prefix");
				if (imgDir != null && dataItems.size() > 0) {
					for (int i = 0; i < dataItems.size(); i++) {
						AdsPo ad = (AdsPo) ads.get(i);
						String imgUrl = ad.getLinkUrl();
						if(!StringUtil.isEmpty(imgUrl)){
							// Example: "/ads/pic/banner.jpg" gives the filename "banner.jpg" and
							// the name "banner". The target folder is imgDir, then imagesDir,
							// adsDir, the ad's remark and an "org" folder.
							String filename = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
							String name = filename.substring(0, filename.lastIndexOf("."));
							String path = imgDir.concat(imagesDir).concat(adsDir).concat(ad.getRemark()).concat(File.separator).concat("org").concat(File.separator);
							// A download starts only when the resolved file stays inside imgDir.
							if (isWithinDir(imgDir, path, name)) {
								// substring(1) drops the URL's first character before it is joined
								// to the saved prefix, so "/a/b.jpg" becomes "a/b.jpg".
								new ImageDownloadTask(imgPrefix.concat(imgUrl.substring(1)), path, name, handler, String.valueOf(i), networkAvailable).start();
							}
						}
					}
				}
				
				adGallery.setOnItemClickListener(new IndexAdClickListener(this));
				adGallery.setOnItemSelectedListener(new IndexSpinnerListener(this));
				
				// 停止旧定时器
				if (adTimer != null) {
					adTimer.cancel();
					adTimer = null;
				}
				// 创建启动新定时器
				adTimer = new Timer();
				// First run five seconds from now, then every five seconds until cancelled.
				adTimer.schedule(new IndexDelayTask(this), new Date(System.currentTimeMillis() + 5*1000), 5*1000);
			} else {
				showDefaultAd();
			}
		} else {
			showDefaultAd();
		}
	}

	private void initData() {
		inflater = getLayoutInflater();
		// 获得银行信息
		ArrayList<Integer> bankList = new ArrayList<Integer>();
		BankDao sqlDao = new BankDao();
		// Only the banks returned by queryBanks(1) contribute their bank type to the list.
		ArrayList<BankPo> banks = sqlDao.queryBanks(1);
		if (banks != null && banks.size() > 0) {
			for (int i = 0; i < banks.size(); i++) {

				bankList.add(banks.get(i).getBankType());
			}
		}
		this.banks = bankList;
		// The default image stays visible until loadAds, showDefaultAd or a later callback swaps
		// in the gallery.
		defaultAdView.setVisibility(View.VISIBLE);
		adGallery.setVisibility(View.GONE);
		if (networkAvailable) {
			if (PreferenceHelper.getBooleanPref(this, "pref.isRequestAds")) {
				Log.i("MainActivity", "请求广告数据...");
				if(PreferenceHelper.getBooleanPref(this, "pref.helplocation_issuccess")){
					Log.i("ccl", "已经定位成功.....");
					// Returns early, so local data is not loaded here; the ad response is handled
					// by IndexAdsCallback.
					requestAds();
					return;
				}
				Log.i("ccl", "还没有定位成功.....");
				// A location attempt is made instead, reporting to this activity's handler.
				locationHelper = new LocationHelper(handler, this);
				locationHelper.checkLocationServiceAgain(networkAvailable);
				return;
			}
			// Online but with ad requests disabled, control falls through to the local data.
			Log.i("MainActivity", "查询本地数据...");
		}
		loadAds(false);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id -2312 builds a dialog, a cancelable indeterminate progress dialog. Any other id
		// returns null.
		Dialog dialog = null;
		switch (id) {
		case -2312:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setTitle("提示");
			((ProgressDialog) dialog).setMessage("正在请求数据，请稍等...");
			((ProgressDialog) dialog).setIndeterminate(true);
			// 是否可以取消，true为可以取消，false为不可以取消。
			((ProgressDialog) dialog).setCancelable(true);
			// 注册事件监听
			((ProgressDialog) dialog).setOnCancelListener(new IndexDialogCancelListener(this));
			break;
		}
		return dialog;
	}

	final void requestAds() {
		// 查询银行的广告
		// 查询或设置当前城市
		String cityName = PreferenceHelper.getStringPref(this, "pref.last_city");
		if(cityName != null && cityName.length() > 0){
			CityDao cityDao = new CityDao();
			CityPo city = cityDao.findByName(cityName);
			cityId = city != null && city.getCityId() > 0 ? city.getCityId() : 0;
		}
		// Bank type 1 is included in every request.
		banks.add(Integer.valueOf(1));

		if (cityId > 0 && banks != null && banks.size() > 0) {
			StringBuffer reqUrl = new StringBuffer();
			// Example: city 5 with banks [3, 1] gives city_id=5&bank_id[]=3&bank_id[]=1.
			reqUrl.append("http://backend.example:8080/ad.php?city_id=").append(cityId);
			for (int i = 0; i < banks.size(); i++) {
				reqUrl.append("&bank_id[]=").append(banks.get(i));
			}
			Log.i("ccl",reqUrl.toString());
			new HttpRequestTask(this, reqUrl.toString(), new IndexAdsCallback(this), true);
		}
	}

	private static boolean isWithinDir(String baseDir, String path, String name) {
		try {
			// Canonical paths resolve ".." segments and links before the prefix test. The
			// separator is appended so a base of "/data/img" does not match "/data/img2/x". An
			// IOException returns false, so nothing is downloaded.
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path, name).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void showDefaultAd() {
		// One empty placeholder item, with no indicators added and no timer started.
		ArrayList<Map<String, Object>> dataItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> dataItem = new HashMap<String, Object>();
		dataItem.put(AdAdapter.keys[0], "");
		dataItem.put(AdAdapter.keys[1], "");
		dataItems.add(dataItem);
		AdAdapter adAdapter = new AdAdapter(IndexActivity.this, dataItems);
		adGallery.setAdapter(adAdapter);

		defaultAdView.setVisibility(View.GONE);
		adGallery.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销广播
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
		if (adTimer != null) {
			adTimer.cancel();
		}
	}
}
