/*
 * Shows a target branch or ATM on a Baidu map, plans a driving route to it from a stored helper
 * location, and hosts a bottom toolbar whose clicks go to separate listener classes. onCreate
 * reads the target and branch fields from the intent and builds the toolbar for layout 1 or 2. It
 * then either plans the route at once or shows a progress dialog and registers a location
 * receiver. The static helpers read this activity's fields to build bundles for other screens.
 * onActivityResult clears toolbar highlights and acts on the chosen report option, and the
 * receivers registered in onCreate are unregistered in onDestroy.
 */
package com.norlanix.ccl.map.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.activity.BaseSelectListActivity2;
import com.norlanix.ccl.base.po.SelectRadioPo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.base.adapter.BottomBarAdapter;
import com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver;
import com.norlanix.ccl.broadcastreceiver.CloseMapPageReceiver;
import com.norlanix.ccl.broadcastreceiver.LocationReceiver;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpPoster;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * 该类为两点查询地图显示界面类
 * 
 * 
 */
public class GetMapActivity extends MapActivity implements View.OnClickListener,AppConstants {
	// 百度地图使用
	BMapManager mapManager;

	/**
	 * Bound in onCreate before any route is planned, because planRouteFromLocation animates its
	 * controller.
	 */
	MapView mapView = null;

	// 输入的终点坐标
	double targetLatitude;
	/**
	 * Target coordinates are kept in degrees and scaled by 1E6 for GeoPoint, e.g. 31.5 becomes
	 * 31500000 micro-degrees.
	 */
	double targetLongitude;
	String targetAddress;
	String placeName;
	String placeTel;
	/**
	 * These ids arrive as strings and are turned into ints with Integer.parseInt when the update
	 * screen is opened, so they must hold decimal digits there.
	 */
	String bankBranchId;
	String bankId,typeId,cityId;
	String info;
	/**
	 * Selects the toolbar: 1 shows gridBar3 with one item fewer than the icon array, 2 shows
	 * gridBar4 with every icon, and any other value builds an empty toolbar.
	 */
	int fromActivity; // 0 为默认值
	// 终点标签
	TextView titleBar;
	// 地理坐标
	GeoPoint targetPoint;

	// 工具栏
	ArrayList bottomItems;
	/**
	 * Shared by both grids; onActivityResult sets an item's keys[4] flag to "false" and calls
	 * notifyDataSetChanged to redraw it.
	 */
	BottomBarAdapter bottomAdapter;
	GridView gridBar3;
	GridView gridBar4;
	ImageButton backButton;
	/**
	 * Both sliders are one toolbar slot wide and start hidden; slider is hidden again when item
	 * 0's highlight is cleared, slider2 when item 3's is.
	 */
	ImageView slider;
	ImageView slider2;
	RelativeLayout bottomLayout;

	CloseMapPageReceiver closeMapReceiver;//关闭该广播
	CloseActivityReceiver closeActivityReceiver;//关闭所有activity

	/**
	 * Start of the route in micro-degrees, set only by planRouteFromLocation; showRouteResult
	 * reads it, so a route must have been planned before that helper runs.
	 */
	GeoPoint myPoint;
	// 路线搜索
	MKSearch planSearch = null;
	MKSearch planSearchAlt = null;

	// 定位
	LocationReceiver locationReceiver;

	// 辅助定位
	double helpLatitude = 0;
	/**
	 * Helper location in degrees from preferences; both values stay 0 until planRouteFromLocation
	 * runs.
	 */
	double helpLongitude = 0;
	
	//显示是否改变路线信息
	protected boolean isRouteDisplayed() {
		// Tells MapActivity that no route information is being displayed.
		return false;
	}

	// 从定位获取的信息
	final void planRouteFromLocation() {
		Log.i("map", "handleLocationInfo...");
		// onCreate calls this directly only when the "pref.helplocation_getLocation" flag is true.
		helpLatitude = PreferenceHelper.getFloatPref(
				this,"pref.helplocation_latiude");
		helpLongitude = PreferenceHelper.getFloatPref(
				this,"pref.helplocation_longtitude");

		// Degrees become micro-degrees, truncated toward zero by the int cast, e.g. 31.5 gives
		// 31500000.
		myPoint = new GeoPoint((int) (helpLatitude * 1E06), (int) (helpLongitude * 1E06));
		mapView.getController().animateTo(myPoint);
		Log.i("map", "开始两点的距离...");
		MKPlanNode stNode = new MKPlanNode();
		stNode.pt = myPoint;
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = targetPoint;
		Log.i("map", "目标坐标：" + targetPoint.getLatitudeE6() + "  "
				+ targetPoint.getLongitudeE6() + "本地坐标："
				+ myPoint.getLatitudeE6() + "  " + myPoint.getLongitudeE6());

		// Driving policy 3 and empty city names are passed straight to MKSearch. The result is
		// delivered to the GetMapSearchListener that planSearch was initialised with.
		planSearch.setDrivingPolicy(3);
		planSearch.drivingSearch("", stNode, "", enNode);
	}

	// 分享网点名称、电话和地址，可附加详细信息
	static void shareBranchInfo(GetMapActivity activity, boolean appendInfo) {
		// Builds name, phone and address lines and puts "暂无" in place of each empty value, so an
		// empty phone gives "电话:暂无". The text is then handed to the SMS composer.
		StringBuffer buffer = new StringBuffer();
		buffer.append(" 示例应用 \n名称:")
				.append(!StringUtil.isEmpty(activity.placeName) ? activity.placeName : "暂无").append("\n电话:")
				.append(!StringUtil.isEmpty(activity.placeTel) ? activity.placeTel : "暂无").append("\n地址:")
				.append(!StringUtil.isEmpty(activity.targetAddress) ? activity.targetAddress : "暂无");
		if (appendInfo) {
			// info is appended with no separator; if the extra was never supplied, StringBuffer
			// writes the text "null".
			buffer.append(activity.info);
		}
		ActivityNavigator.sendSms(activity, buffer.toString());
	}

	// 打开网点地址电话界面
	static void showAddressTel(GetMapActivity activity) {
		Bundle bundle = new Bundle();
		bundle.putString("name", !StringUtil.isEmpty(activity.placeName) ? activity.placeName : "暂无");
		bundle.putString("add", !StringUtil.isEmpty(activity.targetAddress) ? activity.targetAddress : "暂无");
		bundle.putString("tel", !StringUtil.isEmpty(activity.placeTel) ? activity.placeTel : "暂无");
		// Empty values are replaced by "暂无" before sending. Request code 3 makes onActivityResult
		// clear the highlight on toolbar item 0 when this screen returns.
		ActivityNavigator.startActivityForResultFade(activity, AddTelActivity.class, 3, bundle);
	}

	// 打开路线查询结果界面
	static void showRouteResult(GetMapActivity activity) {
		Bundle bundle = new Bundle();
		// Both points travel as floats in micro-degrees. myPoint is already in E6 units, while the
		// target degrees are scaled here, e.g. 31.5 becomes 31500000.0.
		bundle.putFloat("initlatitude", activity.myPoint.getLatitudeE6());
		bundle.putFloat("initlongitude", activity.myPoint.getLongitudeE6());
		bundle.putFloat("targetlatitude", (float) (activity.targetLatitude * 1E06));
		bundle.putFloat("targetlongitude", (float) (activity.targetLongitude * 1E06));
		bundle.putString("targetAddress", activity.targetAddress);
		ActivityNavigator.startActivityByName(activity, RouteResultActivity.class.getName(), bundle);
	}

	// 打开报错选项列表
	static void showReportOptions(GetMapActivity activity) {
		// Builds four radio options named "1" to "4", and only the cancel entry is labelled
		// "true". onActivityResult checks request code 4 and btn_id 3 before it acts on the
		// returned id.
		ArrayList list = new ArrayList();
		SelectRadioPo po = new SelectRadioPo();
		po.setRadioName("1");
		po.setRadioValue("无此网点/ATM");
		po.setRadioLabel("false");
		SelectRadioPo po1 = new SelectRadioPo();
		po1.setRadioName("2");
		po1.setRadioValue("该网点/ATM位置有误");
		po1.setRadioLabel("false");
		SelectRadioPo po2 = new SelectRadioPo();
		po2.setRadioName("3");
		po2.setRadioValue("发现新的网点/ATM");
		po2.setRadioLabel("false");
		SelectRadioPo po3 = new SelectRadioPo();
		po3.setRadioName("4");
		po3.setRadioValue("取消");
		po3.setRadioLabel("true");
		list.add(po);
		list.add(po1);
		list.add(po2);
		list.add(po3);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("data", list);
		bundle.putInt("btn_id", 3);
		bundle.putString("title", "我为人人,人人为我");
		ActivityNavigator.startActivityForResultFade(activity, BaseSelectListActivity2.class, 4, bundle);
	}

	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		

		// Request code 4 is the report list. Toolbar item 3's highlight is cleared whatever the
		// result, so bottomItems must hold at least four entries.
		if (4 == requestCode) {

			
			((HashMap)bottomItems.get(3)).put(BottomBarAdapter.keys[4], "false");
			bottomAdapter.notifyDataSetChanged();
			if(slider2.getVisibility() == View.VISIBLE){
				slider2.setVisibility(View.GONE);
			}
			// Only result code 10003 leads to an action. The id values 1 to 3 tested below match
			// the radio names set in showReportOptions.
			if (10003 == resultCode) {

				
				((HashMap)bottomItems.get(3)).put(BottomBarAdapter.keys[4], "false");
				bottomAdapter.notifyDataSetChanged();
				if(slider2.getVisibility() == View.VISIBLE){
					slider2.setVisibility(View.GONE);
				}
				if (data != null) {
					int btnId = data.getIntExtra("btn_id", 0);
					int portId = data.getIntExtra("id", 0);
					if (btnId == 3) {
						// Option 1 posts a "notexisted" report with the branch id and name, and
						// the reply goes to GetMapCallback. The thanks toast is shown right after
						// the post is started.
						if (portId == 1) {
							String url = "http://api.example:8080/"
									.concat("report.php");
							ArrayList params = new ArrayList();
							params.add(new BasicNameValuePair(
									"act",
									"notexisted"));
							params.add(new BasicNameValuePair(
									"branch_id", bankBranchId
											+ ""));
							params.add(new BasicNameValuePair(
									"name", placeName));
							new HttpPoster(this, url, params, new GetMapCallback(this));
							ToastHelper.showShort(this, "感谢您对我们工作的支持!");
						} else if (portId == 2) {
							// 更新网点信息

							Bundle bundle = new Bundle();
							
							// The map manager is stopped while the update screen is open. That
							// screen uses request code 1, which falls through to the resultCode 46
							// branch below, and that branch starts the manager again.
							mapManager.stop();
							// 将坐标信息传入 Bundle
							bundle.putString("title", "该网点/ATM位置有误");
							bundle.putDouble("la", targetLatitude);
							bundle.putDouble("lo", targetLongitude);
							bundle.putString("name", placeName);
							bundle.putString("add", targetAddress);
							bundle.putString("tel", placeTel);
							bundle.putBoolean("isupdate", true);
							// Each id must parse as an int; a null or non-numeric string makes
							// parseInt throw NumberFormatException here.
							bundle.putInt("id", Integer.parseInt(bankBranchId));
							bundle.putInt("bankId", Integer.parseInt(bankId));
							bundle.putInt("typeId", Integer.parseInt(typeId));
							bundle.putInt("city_id", Integer.parseInt(cityId));
							ActivityNavigator.startActivityForResultFade(this, UpdateNetWorkActivity.class,
							1, bundle);
						} else if (portId == 3) {
							// 新增网点的信息

							Bundle bundle = new Bundle();
							// 将坐标信息传入 Bundle

							bundle.putString("title", "该网点/ATM位置有误");
							// Adding a new branch sends only the city, and the map manager keeps
							// running.
							bundle.putInt("city_id", Integer.parseInt(cityId));
						
							ActivityNavigator.startActivityForResultFade(this,
									UpdateNetWorkActivity.class,
									1, bundle);
						}
					}
				}
			}
		} else if (3 == requestCode) {

			((HashMap)bottomItems.get(0)).put(BottomBarAdapter.keys[4], "false");
			// Request code 3 is the address and phone screen. Resetting item 0's flag and
			// redrawing removes its highlight.
			bottomAdapter.notifyDataSetChanged();
			if(slider.getVisibility() == View.VISIBLE){
				slider.setVisibility(View.GONE);
			}
		}else if(46 == resultCode){
			// Reached only for request codes other than 3 and 4, such as the update screen's 1. It
			// restarts the map manager that was stopped before that screen opened.
			mapManager.start();
		}
		
	}

	
	public void onClick(View v) {

		if (v.getId() == R.id.image_back) {
			finish();
		} 

	}

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getmap);
		mapManager = BaseApplication.getMapManager();
		// The application-wide map manager is started and handed to MapActivity before either
		// MKSearch is initialised with it.
		mapManager.start();
		super.initMapActivity(mapManager);
		planSearch = new MKSearch();
		planSearch.init(mapManager, new GetMapSearchListener(this));

		planSearchAlt = new MKSearch();
		planSearchAlt.init(mapManager, new GetMapSearchListener(this));

		// 从intent中获得本次请求的参数
		Bundle bundle = this.getIntent().getExtras();
		// 纬度
		if (bundle.containsKey("target_latitude")) {
			// Each extra is read only if present. Absent coordinates stay 0, which puts
			// targetPoint at 0,0.
			targetLatitude = bundle.getDouble("target_latitude", 0);
		}
		// 经度
		if (bundle.containsKey("target_longitude")) {
			targetLongitude = bundle.getDouble("target_longitude", 0);
		}
		// 地址
		if (bundle.containsKey("targetAddress")) {
			targetAddress = bundle.getString("targetAddress");
		}
		// Title
		if (bundle.containsKey("titlebar_str")) {
			placeName = bundle.getString("titlebar_str");
		}
		// 电话
		if (bundle.containsKey("text_number_str")) {
			placeTel = bundle.getString("text_number_str");
		}
		if (bundle.containsKey("fromActivity")) {
			fromActivity = bundle.getInt("fromActivity");
		}
		if (bundle.containsKey("bankch_id")) {
			bankBranchId = bundle.getString("bankch_id");
		}
		if (bundle.containsKey("bank_id")) {
			bankId = bundle.getString("bank_id");
		}
		if (bundle.containsKey("type_id")) {
			typeId = bundle.getString("type_id");
		}
		if (bundle.containsKey("city_id")) {
			cityId = bundle.getString("city_id");
		}
		if (bundle.containsKey("info")) {
			info = bundle.getString("info");
		}
		// Uses the same truncating degree-to-micro-degree conversion as planRouteFromLocation, so
		// it must come after the coordinate extras are read.
		targetPoint = new GeoPoint((int) (targetLatitude * 1E6),
				(int) (targetLongitude * 1E6));
		// 获取控件以及布局
		titleBar = (TextView) findViewById(R.id.titlebar_getmap);
		titleBar.setText(placeName);
		mapView = (MapView) findViewById(R.id.mapview_getmap);
		gridBar3 = (GridView) findViewById(R.id.gridview_bottombar_3);
		gridBar4 = (GridView) findViewById(R.id.gridview_bottombar_4);
		backButton = (ImageButton) findViewById(R.id.image_back);
		slider = (ImageView) findViewById(R.id.tab_slider);
		slider2 = (ImageView) findViewById(R.id.tab_slider2);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
		int itemNumber = 0; // 底边栏item数
		// If tipIconsNormal held five icons, this branch would give four toolbar items and the
		// next branch five.
		if (fromActivity == 1) {
			itemNumber = tipIconsNormal.length - 1;
			if (gridBar4.getVisibility() == View.VISIBLE) {
				gridBar4.setVisibility(View.GONE);
			}
			if (gridBar3.getVisibility() == View.GONE) {
				gridBar3.setVisibility(View.VISIBLE);
			}
		} else if (fromActivity == 2) {
			itemNumber = tipIconsNormal.length;
			if (gridBar3.getVisibility() == View.VISIBLE) {
				gridBar3.setVisibility(View.GONE);
			}
			if (gridBar4.getVisibility() == View.GONE) {
				gridBar4.setVisibility(View.VISIBLE);
			}
		}
		// Each slider is one slot wide, so a 480-pixel screen with four items gives sliders 120
		// pixels wide.
		if (itemNumber > 0) {
			// 设置底边栏滑动块的宽度
			ViewGroup.LayoutParams params = slider.getLayoutParams();
			DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
			// 设置滑块宽度为一个底边栏项的宽度
			params.width = metrics.widthPixels / itemNumber;
			slider.setLayoutParams(params);
			// 设置底边栏滑动块的宽度
			ViewGroup.LayoutParams params2 = slider2.getLayoutParams();
			// 设置滑块宽度为一个底边栏项的宽度
			params2.width = metrics.widthPixels / itemNumber;
			slider2.setLayoutParams(params2);
			if (slider.getVisibility() == View.VISIBLE) {
				slider.setVisibility(View.GONE);
			}
			if (slider2.getVisibility() == View.VISIBLE) {
				slider2.setVisibility(View.GONE);
			}
		}

		ArrayList items = new ArrayList();
		if (itemNumber > 0) {
			// Each item map stores its index and its normal and selected icon ids as strings, plus
			// a "false" flag under keys[4] that onActivityResult later resets.
			for (int i = 0; i < itemNumber; i++) {
				HashMap map = new HashMap();
				map
						.put(BottomBarAdapter.keys[0],
								i + "");
				map.put(BottomBarAdapter.keys[1],
						tipIconsNormal[i] + "");
				map.put(BottomBarAdapter.keys[2],
						tipIconsSelected[i] + "");
				map.put(BottomBarAdapter.keys[4], "false");
				items.add(map);
			}
		}
		bottomItems = items;

		Bitmap icon = BitmapFactory
				.decodeResource(getResources(), tipIconsNormal[0]);
		// The pixel width of the first normal icon is passed to the adapter as the slot width.
		int slotWidth = icon.getWidth();
		bottomAdapter = new BottomBarAdapter(this, bottomItems, slotWidth);
		// For any other fromActivity value, neither grid gets the adapter.
		if (fromActivity == 1) {
			gridBar3.setAdapter(bottomAdapter);
		} else if (fromActivity == 2) {
			gridBar4.setAdapter(bottomAdapter);
		}

		backButton.setOnClickListener(this);

		// 设置显示缩放控件
		mapView.setBuiltInZoomControls(true);
		// 缩放时绘制覆盖物
		mapView.setDrawOverlayWhenZooming(true);
		mapView.getController().setZoom(14);
		boolean flag = PreferenceHelper.getBooleanPref(this, "pref.helplocation_getLocation");
		// 判断是否存在当前位置存在
		if (flag != false) {
			Log.i("map", "已经定位成功.....");
			planRouteFromLocation();
		} else {
			showDialog(1);
			// 定位监听
			IntentFilter locationFilter = new IntentFilter(
					"com.norlanix.ccl.broadcastreceiver.LocationReceiver");
			locationReceiver = new GetMapLocationReceiver(this);
			registerReceiver(locationReceiver, locationFilter);
			Log.i("map", "注册广播接收者.....");
		}
		gridBar3.setOnItemClickListener(new GetMapItemClickListener(this));
		gridBar4.setOnItemClickListener(new GetMapExtendedItemClickListener(this));
		
		
		// 广播
		IntentFilter closePageFilter2 = new IntentFilter(
				"com.norlanix.ccl.map.activity.RouteResultActivity");
		// Listens for the RouteResultActivity action, and the receiver below listens for the
		// close-all-activities action; onDestroy unregisters both.
		closeMapReceiver = new GetMapClosePageReceiver(this);
		registerReceiver(closeMapReceiver, closePageFilter2);
		
		IntentFilter closePageFilter3 = new IntentFilter("com.norlanix.ccl.broadcastreceiver.CloseActivityReceiver");
		closeActivityReceiver = new GetMapCloseReceiver(this);
		registerReceiver(closeActivityReceiver, closePageFilter3);
		
		Log.i("test", "注册广播...");
	}

	
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = null;
		switch (id) {
		case 1: {
			dialog = new ProgressDialog(this);
			dialog.setTitle("提示");
			dialog.setMessage("正在定位中，请稍等...");
			dialog.setIndeterminate(true);
			// Back cancels the dialog but a touch outside it does not; cancelling goes to
			// GetMapCancelListener.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new GetMapCancelListener(this));
			break;
		}

		default:
			// Unknown ids return null, so no dialog is shown for them.
			dialog = null;
		}

		return dialog;
	}

	
	protected void onDestroy() {

		super.onDestroy();

			// Each receiver is unregistered only if it was created, since locationReceiver exists
			// only when no stored location was found.
			if (locationReceiver != null) {
				unregisterReceiver(locationReceiver);
				
			}
			if(closeMapReceiver != null){
				unregisterReceiver(closeMapReceiver);
			}
			if(closeActivityReceiver != null){
				unregisterReceiver(closeActivityReceiver);
			}
		
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back key event finishes the activity; key repeats and all other keys go
		// to MapActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
