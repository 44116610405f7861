/*
 * Takes reverse-geocoding address results from the Baidu map search and writes them into the
 * shared fields of a GetMapGeoActivity. Any successful result stores the full address. The city
 * label and city id change only when the resolved city differs from the current label. The city id
 * is looked up from local province and city tables, keyed by the first two characters of the
 * province name, and every other search callback is an empty stub.
 */
package com.norlanix.ccl.map.activity;

import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.bank.ProvinceDao;
import com.norlanix.ccl.base.po.CityPo;

final class GeoSearchListener implements MKSearchListener {

	GeoSearchListener(final GetMapGeoActivity activity) { this.activity = activity; }

	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int error) {
		if (error == 0) {
			String cityName = res.addressComponents.city;
			String district = res.addressComponents.district;
			final String province = res.addressComponents.province;
			this.activity.address = res.strAddr;
			// The province must have at least two non-space characters because the province lookup
			// below takes its first two characters; otherwise label and cityId keep their old
			// values.
			if (cityName != null && province != null && province.trim().length() >= 2) {
				// county-level units directly under a province are identified by their district
				if (cityName.endsWith("直辖县级行政单位")) cityName = district;
				// Skipping an unchanged city avoids repeating both table lookups.
				if (!cityName.equals(this.activity.label)) {
					this.activity.label = cityName;
					final int provinceId = ProvinceDao.queryIdByProvince(province.substring(0, 2));
					CityPo city = CityDao.findByNameInProvince(this.activity.label, provinceId);
					// A city that is not found and a non-positive id both store 0.
					this.activity.cityId = city == null || city.getCityId() <= 0 ?
							0 : city.getCityId();
				}
			} 
		}
	}

	@Override	public final void onGetPoiResult(final MKPoiResult res, final int type, final int error) { }
	@Override	public final void onGetDrivingRouteResult(final MKDrivingRouteResult res, final int error) { }
	@Override	public final void onGetTransitRouteResult(final MKTransitRouteResult res, final int error) { }
	@Override	public final void onGetWalkingRouteResult(final MKWalkingRouteResult res, final int error) { }
	@Override	public final void onGetPoiDetailSearchResult(final int type, final int error) { }
	@Override	public final void onGetSuggestionResult(final MKSuggestionResult res, final int error) { }
	@Override	public final void onGetRGCShareUrlResult(final String str, final int key) { }
	@Override	public final void onGetBusDetailResult(final MKBusLineResult mkBusLineResult, final int error) { }
	
	private final GetMapGeoActivity activity;
	
}
