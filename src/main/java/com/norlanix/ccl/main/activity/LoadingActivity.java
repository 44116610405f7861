/*
 * Splash screen that plays a frame animation and runs the app's startup steps. When online, it
 * stores default deposit and loan rates on the first run and then sends a version check. Offline,
 * it shows a toast, and registerDevice sends message 3 to the handler. The static methods take the
 * activity as an argument and carry out later steps. These steps include saving system config,
 * downloading bank logos, logging in the device and deleting expired data at most once a day. They
 * also include starting the reminder and location services, then either opening IndexActivity or
 * requesting bank limits.
 */
package com.norlanix.ccl.main.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.AppInitializer;
import com.norlanix.ccl.service.LocationService;
import com.norlanix.ccl.service.RepayRemindService;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.DateUtil;
import com.norlanix.util.DeviceUtils;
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
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动项
 */
public class LoadingActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener {
	ImageView splashView;

	/**
	 * LoadingHandler receives the numbered messages this class sends, such as 2, 3 and 20.
	 */
	Handler handler = new LoadingHandler(this);
	
	@Override
	public final void onRefresh() {
		
	}
	@Override
	public final void initLayout() {
		// 友盟
		com.umeng.a.a_2.c(this);

		setContentView(R.layout.activity_loading);
		splashView = (ImageView) findViewById(R.id.img_loading);
		// Starting the animation is deferred to onPreDraw, when the view is attached and about to
		// draw.
		splashView.getViewTreeObserver().addOnPreDrawListener(this);
		if (networkAvailable) {
			// The rates are written only while the first-run flag reads true. The flag is cleared
			// at the end of the block, so later launches keep any values changed since.
			if (PreferenceHelper.getBooleanPrefTrue(this, "pref.is_first_time_run")) {
				PreferenceHelper.putStringPref(this, "pref.deposit_current", "0.40");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_five_years", "5.10");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_installment_five_years", "3.25");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_installment_one_year", "3.10");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_installment_three_years", "3.15");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_one_year", "3.25");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_six_months", "3.05");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_three_months", "2.85");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_three_years", "4.65");
				PreferenceHelper.putStringPref(this,
						"pref.deposit_fixed_two_years", "4.10");
				PreferenceHelper.putStringPref(this,
						"pref.loan_housing_over_five_years", "4.70");
				PreferenceHelper.putStringPref(this,
						"pref.loan_housing_within_five_years", "4.20");
				PreferenceHelper.putStringPref(this,
						"pref.loan_long_five_years", "6.80");
				PreferenceHelper.putStringPref(this,
						"pref.loan_long_one_year", "6.40");
				PreferenceHelper.putStringPref(this,
						"pref.loan_long_three_years", "6.65");
				PreferenceHelper.putStringPref(this,
						"pref.loan_short_six_months", "5.85");
				PreferenceHelper.putStringPref(this,
						"pref.loan_short_one_year", "6.31");
				
				PreferenceHelper.putBooleanPref(this, "pref.is_first_time_run", false);
			}
			// 检测服务器最新版本号
			new HttpRequestTask(this, versionUrl, new VersionCheckCallback(this), false);
		} else {
			// With no network, registerDevice only sends message 3.
			ToastHelper.showShort(this, "没有的可用的网络! ");
			registerDevice();
		}
	}
	
	@Override
	public final void onBackHome() {
		BaseActivity.showExitDialog(this);
	}
	
	@Override
	public final void restartLocating() {
		// Only offline does this do anything; online, nothing is re-sent.
		if(!networkAvailable){
			MessageSender.sendMessage(handler, 3);
		}
	}

	/**
	 * The package is set so the action-based intent resolves to this app's own service. The new
	 * version code travels as the "versioncode" extra.
	 */
	static void startDownloadService(LoadingActivity activity, int versionCode) {
		Intent intent = new Intent();
		intent.putExtra("versioncode", versionCode);
		intent.setAction("com.norlanix.ccl.service.DownNewApkService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(activity.getPackageName());
		activity.startService(intent);
	}

	static void showUpdateDialog(LoadingActivity activity, int versionCode, String note) {
		// Cancel goes to DismissRetryListener, and download goes to ExitDialogListener with the
		// version code.
		new AlertDialog.Builder(activity).setTitle("检测到新版本")
				.setMessage("更新说明：\n" + note).setNegativeButton("取消", new DismissRetryListener(activity))
				.setPositiveButton("下载更新", new ExitDialogListener(activity, versionCode)).show();
	}

	static void saveSysConfig(LoadingActivity activity, String json) throws JSONException {
		// A blank string does nothing, and malformed JSON throws to the caller. Logos are
		// downloaded only after img_prefix is saved, because downloadBankLogos reads that
		// preference back.
		if (!StringUtil.isBlank(json)) {
			JSONObject object = new JSONObject(json);
			if (object.has("img_prefix")) {
				PreferenceHelper.putStringPref(activity, "pref.sys_img_prefix", object.getString("img_prefix"));
				activity.downloadBankLogos();
			}
			if (object.has("link_img_prefix")) {
				PreferenceHelper.putStringPref(activity, "pref.sys_link_img_prefix", object.getString("link_img_prefix"));
			}
		}
	}

	static void loginDevice(LoadingActivity activity) {
		// Uses the server-assigned device id and the local IP; stored id 17 gives imei_id=17 in
		// the query.
		String ip = DeviceUtils.getLocalIp();
		int clientId = PreferenceHelper.getIntPref(activity, "pref.server_imei_id");
		String reqUrl = "http://backend.example:8080/".concat("imei.php?act=login&imei_id=").concat(String.valueOf(clientId))
				.concat("&ip=").concat(ip);
		new HttpRequestTask(activity, reqUrl, new RetryCallback(activity));
	}

	/**
	 * Calendar.MONTH is zero-based, so one is added both where the date is stored and where it is
	 * compared with the stored "MM" (March is stored and compared as month 3).
	 */
	static void continueStartup(LoadingActivity activity) {
		AppInitializer.init(activity);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The month and day are not zero-padded, so month 3, day 7 is written as "-3-7" after the
		// year.
		String today = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR))).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
		String lastDate = PreferenceHelper.getStringPref(activity, "pref.key_last_delexpireddata_date");
		// 每天最多删除一次过期数据
		boolean expired = true;
		// A missing or empty stored date leaves expired true, so the first launch runs the delete.
		if (lastDate != null && !"".equals(lastDate)) {
			Date date = DateUtil.parse("yyyy-MM-dd", lastDate);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int lastYear = Integer.parseInt(DateUtil.format("yyyy", date));
			int lastMonth = Integer.parseInt(DateUtil.format("MM", date));
			int lastDay = Integer.parseInt(DateUtil.format("dd", date));
			Log.i("test", year + "    " + month + "  " + day + "  " + lastYear + "  " + lastMonth + "  " + lastDay);
			// True only when the stored date is strictly before today. With today on month 3, day
			// 7 of the same year, a stored 3-6 gives true, while 3-7 or 3-8 gives false.
			expired = (year != lastYear || month != lastMonth || day != lastDay) && year >= lastYear
					&& (year != lastYear || month >= lastMonth)
					&& (year != lastYear || month != lastMonth || day >= lastDay);
		}
		if (expired) {
			new HttpRequestTask(activity, "http://backend.example:8080/del_data.php?m=bank_news&t_column=is_del&val=1", new SyncCallback(activity), true);
			// The date is saved right after the request is sent, not when it answers.
			PreferenceHelper.putStringPref(activity, "pref.key_last_delexpireddata_date", today);
		}
		// getRunningServices(150) returns at most 150 services. RepayRemindService is started only
		// if it is not found among them.
		if (!isServiceRunning(((ActivityManager) activity.getSystemService(ACTIVITY_SERVICE)).getRunningServices(150),
				RepayRemindService.class.getName())) {
			Intent intent = new Intent();
			intent.setAction("com.norlanix.ccl.service.RepayRemindService");
			intent.addCategory("android.intent.ccl.service");
			intent.setPackage(activity.getPackageName());
			activity.startService(intent);
		}
		if (!activity.hasRunningService(LocationService.class.getName())) {
			Intent intent = new Intent();
			intent.setAction("com.norlanix.ccl.service.LocationService");
			intent.addCategory("android.intent.ccl.service");
			intent.setPackage(activity.getPackageName());
			activity.startService(intent);
		}
		// The display size is saved in preferences for other screens to read.
		int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		PreferenceHelper.putIntPref(activity, "pref.sys_resolution_Height",
				activity.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		PreferenceHelper.putIntPref(activity, "pref.sys_resolution_Width", width);
		// If banks to follow are already chosen, the app goes straight to IndexActivity and this
		// activity finishes. Otherwise it requests bank limits when online, or sends message 20
		// when offline.
		if (PreferenceHelper.getBooleanPref(activity, "pref.isSelectAttentionBank")) {
			ActivityNavigator.startActivityAndFinish(activity, IndexActivity.class);
		} else if (activity.networkAvailable) {
			new HttpRequestTask(activity, "http://config.example:8080/api/const.php?pid=1", new BankLimitCallback(activity));
		} else {
			MessageSender.sendMessage(activity.handler, 20);
		}
	}

	static void requestConstants(LoadingActivity activity) {
		// Same request as the bank-limit call, but ConfigLoadCallback handles the reply.
		new HttpRequestTask(activity, "http://config.example:8080/api/const.php?pid=1", new ConfigLoadCallback(activity), false);
	}

	static void doNothing() {
	}

	static void requestUpdateNotes(LoadingActivity activity) {
		String reqUrl = "http://messages.example:8080/".concat("message.php?act=updatenotes&type=1");
		new HttpRequestTask(activity, reqUrl, new BankChangeCallback(activity));
	}

	/**
	 * 下载银行图标
	 */
	final void downloadBankLogos() {
		String dir = StorageUtils.getStorageDir(this, null);
		if (dir != null) {
			BankDao bankDao = new BankDao();
			ArrayList banks = bankDao.getAllBanks();
			String prefix = PreferenceHelper.getStringPref(this, "pref.sys_img_prefix");
			if (banks != null && banks.size() > 0) {
				for (int i = 0; i < banks.size(); i++) {
					BankPo bank = (BankPo) banks.get(i);
					String logo = bank.getLogo();
					if (logo != null && logo.length() > 0) {
						// Example: logo "/logo/abc.png" gives logoDir "/logo/" and name "abc". The
						// file goes under dir, then imagesDir, then "/logo/", and each download is
						// tagged with the bank code.
						String logoDir = logo.substring(0, logo.lastIndexOf("/") + 1);
						String filename = logo.substring(logo.lastIndexOf("/") + 1);
						String name = filename.substring(0, filename.lastIndexOf("."));
						String path = dir.concat(imagesDir).concat(logoDir);
						if (isWithinDir(dir, path, name)) {
							new ImageDownloadTask(prefix.concat(logo), path, name, handler, bank.getBankCode(), networkAvailable).start();
						}
					}
				}
			}
		}
	}

	private static boolean isWithinDir(String baseDir, String path, String name) {
		// Same check as in IndexActivity: the target must resolve inside baseDir, and an
		// IOException counts as outside.
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path, name).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 查询或初始化客户端设备
	 */
	final void registerDevice() {
		if (networkAvailable) {
			// A stored id of zero or less means the device is not registered yet; otherwise
			// message 2 is sent and startup continues.
			int clientId = PreferenceHelper.getIntPref(this, "pref.server_imei_id");
			// 查询或注册设备
			if (clientId <= 0) {
				// 注册设备
				StringBuffer reqUrl = new StringBuffer();
				reqUrl.append("http://backend.example:8080/imei.php?act=register&imei=").append(DeviceUtils.getImei(this));
				// The phone number is always sent empty.
				String phone = "";
				reqUrl.append("&phone_number=").append(phone);
				String simCode = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperatorName();
				// Null is replaced with an empty string, because StringBuffer.append(null) would
				// add the text "null".
				if (simCode == null || "".equals(simCode)) {
					simCode = "";
				}
				reqUrl.append("&sim_number=").append(simCode);
				String imsi = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId();
				if (imsi == null || "".equals(imsi)) {
					imsi = "";
				}
				reqUrl.append("&imsi=").append(imsi);
				
				// ImeiIdCallback handles the registration reply.
				new HttpRequestTask(this, reqUrl.toString(), new ImeiIdCallback(this));
			} else {
				// 已注册继续执行
				MessageSender.sendMessage(handler, 2);
			}
		}else{
			MessageSender.sendMessage(handler, 3);
		}
	}
	
	@Override
	public boolean onPreDraw() {
		((AnimationDrawable) splashView.getBackground()).start();
		// Returning true lets drawing go on. The listener stays registered, so start is called on
		// every pre-draw. The view's background must be an AnimationDrawable, or the cast fails.
		return true;
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning true lets the menu panel open, even though no items are added.
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
