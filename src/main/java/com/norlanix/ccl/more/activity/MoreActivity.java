/*
 * Runs the More menu: eight rows, the title back button and the reminder check box all share one
 * MoreItemClickListener, and the bottom bar goes through setupGridMenuWithSelection.
 * checkNewVersion shows a progress dialog and starts VersionCheckThread, showNewVersionDialog
 * offers the download, and startDownloadService starts the in-app download service.
 * getLocalImagePaths and clearFilesNotIn together delete cached image files that are missing from
 * a given list. The static helpers take the activity as an argument.
 */
package com.norlanix.ccl.more.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.activity.BankTelActivity;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;

public class MoreActivity extends BaseActivity {
	
	private GridView bottomBar;
	
	private ImageButton backButton;
	
	private RelativeLayout bankLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout recommendLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout checkVersionLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout cleanCacheLayout;
	private RelativeLayout unShareLayout;
	
	CheckBox reminderCheckBox;
	
	AlertDialog updateDialog;
	
	private MoreItemClickListener menuClickListener = new MoreItemClickListener(
			this);
	
	/**
	 * Empty means the intent named no caller; onBackHome uses this value to pick the screen to
	 * return to.
	 */
	private String fromActivity = "";
	
	Handler updateHandler = new MoreMessageHandler(this);
	Handler cacheHandler = new MoreDialogHandler(this);
	
	@Override
	public final void onRefresh() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("from_activity")) {
			fromActivity = bundle.getString("from_activity");
		}
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_more);
		
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		bankLayout = (RelativeLayout) findViewById(R.id.linear_attended_bank);
		feedbackLayout = (RelativeLayout) findViewById(R.id.linear_feedback);
		recommendLayout = (RelativeLayout) findViewById(R.id.linear_recommond);
		settingLayout = (RelativeLayout) findViewById(R.id.linear_setting);
		checkVersionLayout = (RelativeLayout) findViewById(R.id.linear_check_version);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.linear_aboutus);
		reminderCheckBox = (CheckBox) findViewById(R.id.btn_check_setting);
		cleanCacheLayout = (RelativeLayout) findViewById(R.id.linear_cleancache);
		unShareLayout = (RelativeLayout) findViewById(R.id.linear_un_share);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		
		// 事件监听
		backButton.setOnClickListener(menuClickListener);
		bankLayout.setOnClickListener(menuClickListener);
		feedbackLayout.setOnClickListener(menuClickListener);
		recommendLayout.setOnClickListener(menuClickListener);
		settingLayout.setOnClickListener(menuClickListener);
		checkVersionLayout.setOnClickListener(menuClickListener);
		aboutUsLayout.setOnClickListener(menuClickListener);
		cleanCacheLayout.setOnClickListener(menuClickListener);
		reminderCheckBox.setOnClickListener(menuClickListener);
		unShareLayout.setOnClickListener(menuClickListener);
		
		setupGridMenuWithSelection(4, bottomBar, 4);
		
		// The check box mirrors the stored timed-reminder preference each time the layout is
		// built.
		if (PreferenceHelper.getBooleanPrefTrue(this,
				"pref.sys_is_open_timed_reminder")) {
			reminderCheckBox.setChecked(true);
		} else {
			reminderCheckBox.setChecked(false);
		}
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		// Empty leads to IndexActivity and BankTelActivity leads back there; any other value
		// leaves this screen open.
		if ("".equals(fromActivity)) {
			ActivityNavigator.startActivityRightAndFinish(this,
					IndexActivity.class);
		} else if (fromActivity.equals("BankTelActivity")) {
			ActivityNavigator.startActivityRightAndFinish(this,
					BankTelActivity.class);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog pdDialog = null;
		
		// Id 1 is the cache-clearing dialog, which cannot be cancelled; -524961 is the
		// version-check dialog that checkNewVersion shows and that stays cancelable; any other id
		// returns null.
		switch (id) {
		
		case 1:
			pdDialog = new ProgressDialog(this);
			pdDialog.setTitle("提示");
			pdDialog.setMessage("正在清除缓存，请稍等...");
			pdDialog.setIndeterminate(true);
			pdDialog.setCancelable(false);
			break;
		case -524961:
			pdDialog = new ProgressDialog(this);
			pdDialog.setTitle("提示");
			pdDialog.setMessage("正在检查新版本，请稍等...");
			pdDialog.setIndeterminate(true);
			break;
		}
		return pdDialog;
	}
	
	final void onCacheCleared() {
		ToastHelper.showShort(this, "缓存已清除。");
	}
	
	/**
	 * 将图片地址列表转换为本地缓存文件路径列表
	 */
	static ArrayList getLocalImagePaths(String storePath, ArrayList urls) {
		// Each non-empty URL keeps its directory part and loses its final extension unless the
		// name holds ! or its only dot is first. For example, img/a/b.jpg gives storePath +
		// imagesDir + img/a/b, while img/a/b!s.jpg keeps b!s.jpg. Null or empty URLs are skipped,
		// and a null list gives an empty result.
		ArrayList paths = new ArrayList<>();
		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				String url = (String) urls.get(i);
				if (url != null && url.length() > 0) {
					String dir = url.substring(0, url.lastIndexOf("/") + 1);
					String fileName = url.substring(url.lastIndexOf("/") + 1);
					if (-1 == fileName.indexOf("!") && fileName.lastIndexOf(".") > 0) {
						fileName = fileName.substring(0, fileName.lastIndexOf("."));
					}
					String storeDir = storePath.concat(imagesDir).concat(dir);
					paths.add(storeDir + fileName);
				}
			}
		}
		return paths;
	}
	
	static void checkNewVersion(MoreActivity activity) {
		// Offline, no dialog is shown; message 8 with the no-network text goes to updateHandler
		// instead.
		if (activity.networkAvailable) {
			// Shows the version-check progress dialog built in onCreateDialog before the check
			// thread starts.
			activity.showDialog(-524961);
			new VersionCheckThread(activity).start();
		} else {
			MessageSender.sendMessage(activity.updateHandler, 8, "没有网络不能检查更新。");
		}
	}
	
	static void startDownloadService(MoreActivity activity, int versionCode) {
		Intent intent = new Intent();
		intent.putExtra("versioncode", versionCode);
		// setPackage restricts the action and category match to a service inside this app, and
		// versioncode carries the version number to it.
		intent.setAction("com.norlanix.ccl.service.DownNewApkService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(activity.getPackageName());
		activity.startService(intent);
	}
	
	static void showNewVersionDialog(MoreActivity activity, int versionCode, String description) {
		// Cancel goes to DismissDialogListener, and the download button goes to
		// OptionDialogListener, which receives versionCode.
		new AlertDialog.Builder(activity).setTitle("检测到新版本")
				.setMessage("更新说明：\n" + description).setNegativeButton("取消", new DismissDialogListener(activity))
				.setPositiveButton("下载更新", new OptionDialogListener(activity, versionCode)).show();
	}
	
	static void clearFilesNotIn(MoreActivity activity, File f, ArrayList list) {
		activity.deleteFilesNotIn(f, list);
	}
	
	/**
	 * 
	 * @Description 递归删除目录及子目录下不在列表中的文件
	 */
	private void deleteFilesNotIn(File f, ArrayList list) {
		// Only files whose absolute path is missing from list are deleted; directories are walked
		// but never removed, and a missing root does nothing. List entries must match
		// File.getAbsolutePath exactly to be kept.
		if (f.exists()) {
			File[] files = f.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					if (!list.contains(file.getAbsolutePath())) {
						file.delete();
					}
				} else if (file.isDirectory()) {
					// 递归处理子目录
					deleteFilesNotIn(file, list);
				}
			}
		}
	}
	
	static void sendClearCacheBroadcast(Activity activity) {
		Intent intent = new Intent();
		intent.setAction("BROADCAST_KEY_CLEAR_CACHE");
		activity.sendBroadcast(intent);
	}
}
