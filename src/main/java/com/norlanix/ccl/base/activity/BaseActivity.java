/*
 * Abstract base for the app's screens: it tracks network state, closes itself on the app-wide
 * close broadcast, and offers a bottom grid menu and an optional popup. onCreate reads the current
 * connectivity, registers NetworkChangeReceiver, then calls onRefresh before initLayout, so
 * subclasses can read their intent extras before building views. It then registers
 * ActivityCloseReceiver, and onDestroy unregisters both receivers. Subclasses supply the back-key
 * action, the layout and the reaction to network changes through the four abstract methods.
 */
package com.norlanix.ccl.base.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver;
import com.norlanix.ccl.broadcastreceiver.NetWorkStateChangeReceiver;
import com.norlanix.ccl.main.adapter.DrawableAdapter;
import com.norlanix.util.AnimRes;
import com.norlanix.util.HttpUtils;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ToastHelper;

import java.util.List;

public abstract class BaseActivity extends Activity implements
		AppConstants {

	protected NetWorkStateChangeReceiver netStateReceiver;
	/**
	 * Kept current by NetworkChangeReceiver and read by GridItemClickListener to block navigation
	 * while offline.
	 */
	public boolean networkAvailable = false;
	public String extraTag = "", extraValue = "";
	CloseActivityReceiver closeReceiver;

	/**
	 * Stops the location service only when the pref.isLocateGPS flag is set; otherwise it does
	 * nothing.
	 */
	protected static void stopLocationService(Context context) {
		if (PreferenceHelper.getBooleanPref(context,
				"pref.isLocateGPS")) {
			Log.i("LocationService", "stopLocationService..........");
			Intent service = new Intent();
			service.setAction("com.norlanix.ccl.service.LocationService");
			service.addCategory("android.intent.ccl.service");
			// Limiting the intent to this app's package makes the implicit service intent
			// explicit, which newer Android versions require for stopService.
			service.setPackage(context.getPackageName());
			context.stopService(service);
		}
	}

	/**
	 * Confirming runs ExitConfirmListener, which shuts the app down through the close broadcast;
	 * cancelling only dismisses the dialog.
	 */
	public static void showExitDialog(Activity context) {
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("你确定要退出吗? ")
				.setPositiveButton("确定", new ExitConfirmListener(context))
				.setNegativeButton("取消", new CancelClickListener()).show();
	}

	/** Finishes with the same push-right animation as ActivityNavigator's way back. */
	public static void finishWithAnimation(Activity activity) {
		activity.finish();
		activity.overridePendingTransition(AnimRes.push_right_in, AnimRes.push_right_out);
	}

	/**
	 * Returns true on the first entry whose component class name equals serviceName, and false for
	 * a null or empty list; each element must be an ActivityManager.RunningServiceInfo or the cast
	 * fails.
	 */
	public static boolean isServiceRunning(List serviceList,
			String serviceName) {
		boolean running = false;
		if (serviceList == null || serviceList.size() <= 0) {
			return running;
		}
		int serviceSize = serviceList.size();
		for (int index = 0; index < serviceSize; index++) {
			String className = ((ActivityManager.RunningServiceInfo) serviceList
					.get(index)).service.getClassName();
			if (serviceName.equals(className)) {
				running = true;
				break;
			}
		}
		return running;
	}

	public abstract void onBackHome();

	public abstract void onRefresh();

	public abstract void initLayout();

	public abstract void restartLocating();

	protected final void showToast(String msg) {
		ToastHelper.showError(this, msg);
	}

	public final boolean hasRunningService(String serviceName) {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the first 100 running services are checked, so a service beyond that count is
		// reported as not running.
		List<ActivityManager.RunningServiceInfo> serviceList = mActivityManager
				.getRunningServices(100);
		return isServiceRunning(serviceList, serviceName);
	}

	/**
	 * Builds the bottom grid so that only the icon at selectIndex uses its selected drawable; for
	 * example, with selectIndex 2, entry 2 gets bottomIconsSelected[2] and every other entry gets
	 * its normal icon. A null gridView leaves everything untouched.
	 */
	public final void setupGridMenuWithSelection(int selectIndex,
			GridView gridView, int buttonId) {
		if (gridView != null) {
			SparseArray icons = null;
			// If selectIndex is past the end of the icon arrays, no icons are built and the
			// adapter receives null.
			if (selectIndex < bottomIconsNormal.length) {
				icons = new SparseArray();
				for (int index = 0; index < bottomIconsNormal.length; index++) {
					icons.append(index,
							(index == selectIndex) ? bottomIconsSelected[index]
									: bottomIconsNormal[index]);
				}
			}
			gridView.setAdapter(new DrawableAdapter(this, icons));
			// The listener receives the selection index, then the button id, in its constructor's
			// argument order.
			gridView.setOnItemClickListener(new GridItemClickListener(this,
					selectIndex, buttonId));
		}
	}

	public final void setupGridMenu(GridView gridView) {
		// Selects the first icon and passes -1 as the button id.
		setupGridMenuWithSelection(0, gridView, -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkAvailable = HttpUtils.isNetworkConnected(this);
		Log.i("ccl",
				"register receiver android.net.conn.CONNECTIVITY_CHANGE");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is created before onRefresh and initLayout run, so a connectivity change
		// can call restartLocating on a screen that is still being built.
		filter.setPriority(1000);
		netStateReceiver = new NetworkChangeReceiver(this);
		registerReceiver(netStateReceiver, filter);
		// onRefresh must come before initLayout because subclasses load their data from the intent
		// there and use it when building the layout.
		onRefresh();
		initLayout();
		IntentFilter cfilter = new IntentFilter("com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver");
		closeReceiver = new ActivityCloseReceiver(this);
		registerReceiver(closeReceiver, cfilter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adding one item keeps the options menu non-empty, so the menu key reaches onMenuOpened,
		// which shows the popup.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
		if (netStateReceiver != null) {
			unregisterReceiver(netStateReceiver);
		}
	}

	/**
	 * Popup toggled by the menu key and dismissed by back or touch; popupAnchor must be set
	 * whenever it is, because it is the view the popup is shown against.
	 */
	PopupWindow popupWindow;
	View popupAnchor;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back press of a key-repeat sequence is handled; held-key repeats and
		// other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// An open popup takes the back press for itself; otherwise the subclass decides what
			// back means through onBackHome.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					onBackHome();
				}
			} else {
				onBackHome();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow
						.showAtLocation(popupAnchor, Gravity.BOTTOM, 0, 0);
			}
		}
		// Returning false stops the system options menu from appearing, so only the popup is
		// shown.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		if (popupWindow != null) {
			// A touch that dismisses the popup is reported as not handled and goes no further.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				result = false;
			} else {
				result = super.onTouchEvent(event);
			}
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

}
