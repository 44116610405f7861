/*
 * Tracks the device location through the map SDK's location manager and turns fixes into city
 * information kept in preferences. onCreate registers a GpsRefreshReceiver, a reverse-geocode
 * search and a location listener against the application's shared map manager, and onStart starts
 * that manager. refreshGps stores the current coordinates, broadcasts a LocationReceiver action
 * and requests reverse geocoding. handleAddrResult then stores the address and city, resolves the
 * city id from the local province and city tables, reports unknown cities to the server and
 * broadcasts a LocationCityReceiver action. The pref.helplocation_issuccess flag is cleared at the
 * start of each refresh and set once an address result is accepted.
 */
package com.norlanix.ccl.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.IBinder;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKSearch;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.bank.ProvinceDao;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.broadcastreceiver.NetWorkStateChangeReceiver;
import com.norlanix.ccl.broadcastreceiver.RefGpsReceiver;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.DeviceUtils;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ToastHelper;

/**
 * 地图定位服务
 */
public class LocationService  extends Service implements AppConstants{
	RefGpsReceiver refGpsReceiver;
	private NetWorkStateChangeReceiver netWorkStateReceiver;
	
	BMapManager baiduMapManager;
	LocationListener locationListener = null;
	MKLocationManager locationManager;

	MKSearch addressSearch = null;
	MKSearch geoSearch = null;

	boolean locationSuccess = false;
    String lastCity = null;
    int lastCityId = 0;
    double latitude = 0, longitude = 0;
    String lastAddress = "";	
    /**
     * When false, address changes are still stored but no toast is shown.
     */
    boolean showAddressMessage=true;

	static void refreshGps(LocationService service) {
		Log.i("LocationService", "refGps.............");
		if (service.locationManager != null) {
			PreferenceHelper.putBooleanPref(service, "pref.helplocation_issuccess", false);
			Location locationInfo = service.locationManager.getLocationInfo();
			if (locationInfo != null) {
				service.lastAddress = "";
				service.latitude = locationInfo.getLatitude();
				service.longitude = locationInfo.getLongitude();
				// Stored as floats, which keep about seven significant digits of each coordinate.
				PreferenceHelper.putFloatPref(service, "pref.helplocation_latiude", (float) service.latitude);
				PreferenceHelper.putFloatPref(service, "pref.helplocation_longtitude", (float) service.longitude);
				PreferenceHelper.putBooleanPref(service, "pref.helplocation_getLocation", true);
				Intent intent = new Intent();
				intent.setAction("com.norlanix.ccl.broadcastreceiver.LocationReceiver");
				service.sendBroadcast(intent);
				// 根据经纬度反查地址
				if (service.geoSearch != null) {
					// GeoPoint takes microdegrees, e.g. latitude 31.2304 becomes 31230400; the int
					// cast truncates any finer fraction.
					service.geoSearch.reverseGeocode(new GeoPoint((int) (service.latitude * 1E06), (int) (service.longitude * 1E06)));
				}
			}
		}
	}

	static void handleAddrResult(LocationService service, MKAddrInfo info, int error) {
		if (error == 0) {
			String city = info.addressComponents.city;
			String district = info.addressComponents.district;
			String province = info.addressComponents.province;
			String strAddr = info.strAddr;
			// Results are accepted only with a city and a province of at least two non-blank
			// characters, since the first two characters serve as the province name below.
			if (city != null && province != null && province.trim().length() >= 2) {
				// For a city ending in this county-level marker the district is kept; otherwise
				// the city itself becomes the lookup name.
				if (!city.endsWith("直辖县级行政单位")) {
					district = city;
				}
				// The address preference is written only until a result has been accepted since
				// the last refresh.
				if (!PreferenceHelper.getBooleanPref(service, "pref.helplocation_issuccess")) {
					PreferenceHelper.putStringPref(service, "pref.helplocation_address", strAddr);
				}
				// refreshGps resets lastAddress to empty, so the first non-empty address after
				// each refresh is shown when messages are on.
				if (!service.lastAddress.equals(strAddr) && service.showAddressMessage) {
					ToastHelper.showShort(service, "您当前的位置: " + strAddr);
					service.lastAddress = strAddr;
				}
				// Database lookups and reporting run only when the lookup name changes; lastCity
				// starts null, so the first accepted result always runs them.
				if (!district.equals(service.lastCity)) {
					service.lastCity = district;
					PreferenceHelper.putStringPref(service, "pref.last_city", service.lastCity);
					// Provinces are matched on their first two characters.
					String provinceName = province.substring(0, 2);
					int provinceId = ProvinceDao.queryIdByProvince(provinceName);
					CityPo po = CityDao.findByNameInProvince(service.lastCity, provinceId);
					service.lastCityId = po != null && po.getCityId() > 0 ? po.getCityId() : 0;
					if (service.lastCityId > 0) {
						PreferenceHelper.putIntPref(service, "pref.last_city_id", service.lastCityId);
					} else {
						// 本地没有该城市, 上报给服务器
						PreferenceHelper.putIntPref(service, "pref.last_city_id", 0);
						// The report carries the stored server imei id, the local IP, the city
						// name and the coordinates as query parameters.
						StringBuffer buffer = new StringBuffer();
						buffer.append("http://card-api.host.example:8080/unknown_city.php?imei_id=")
								.append(PreferenceHelper.getIntPref(service, "pref.server_imei_id")).append("&ip=").append(DeviceUtils.getLocalIp())
								.append("&city_name=").append(service.lastCity).append("&latitude=").append(service.latitude)
								.append("&longitude=").append(service.longitude);
						new HttpRequestTask(service, buffer.toString(), new NoOpCallback(service));
					}
				}
				PreferenceHelper.putBooleanPref(service, "pref.helplocation_issuccess", true);
				Intent intent = new Intent();
				intent.setAction("com.norlanix.ccl.broadcastreceiver.LocationCityReceiver");
				service.sendBroadcast(intent);
			}
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("LocationService", "onCreate.............");
		
		PreferenceHelper.putBooleanPref(this, "pref.isLocateGPS", true);
		
		IntentFilter localIntentFilter = new IntentFilter("com.norlanix.ccl.broadcastreceiver.RefGpsReceiver");
		this.refGpsReceiver = new GpsRefreshReceiver(this);
		registerReceiver(this.refGpsReceiver, localIntentFilter);

		this.baiduMapManager = BaseApplication.getMapManager();
		this.locationManager = this.baiduMapManager.getLocationManager();
		
		this.geoSearch = new MKSearch();
		this.geoSearch.init(this.baiduMapManager, new LocationSearchListener(this));
		
		// 注册定位事件
		this.locationListener = new LocationUpdateListener(this);
		this.locationManager.requestLocationUpdates(locationListener);	
		
	}

	public void onDestroy() {
		super.onDestroy();
		Log.i("LocationService", "onDestroy.......");
		
		PreferenceHelper.putBooleanPref(this, "pref.isLocateGPS", false);	
		PreferenceHelper.putBooleanPref(this, "pref.helplocation_issuccess", false);
		PreferenceHelper.putStringPref(this, "pref.helplocation_address", "暂未获取到数据!");

		// Updates are removed and the shared map manager stopped only once onCreate has registered
		// the listener.
		if (this.baiduMapManager != null && this.locationListener != null) {
			this.locationManager.removeUpdates(this.locationListener);
			this.baiduMapManager.stop();
		}
		if (this.netWorkStateReceiver != null)
			unregisterReceiver(this.netWorkStateReceiver);
		if (this.refGpsReceiver != null)
			unregisterReceiver(this.refGpsReceiver);
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("LocationService", "onStart.............");
		// Runs on every start request; onDestroy stops the manager again.
		this.baiduMapManager.start();
		
	}

}
