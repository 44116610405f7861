/*
 * Feeds location fixes into a GetMapGeoActivity: it recentres the map on the activity's
 * coordinates and asks the activity's search object to reverse-geocode that point.
 */
package com.norlanix.ccl.map.activity;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

final class GetMapGeoLocationListener implements LocationListener {
	final GetMapGeoActivity activity;

	GetMapGeoLocationListener(final GetMapGeoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		if (location != null) {
			// an existing entry keeps its stored position
			if (!activity.isUpdate) {
				activity.longitude = location.getLongitude();
				activity.latitude = location.getLatitude();
			}

			// GeoPoint takes integer microdegrees, so latitude 39.915 becomes 39915000; the int
			// cast truncates toward zero.
			GeoPoint point = new GeoPoint((int) (activity.latitude * 1E6),
					(int) (activity.longitude * 1E6));
			activity.mapView.getController().animateTo(point);

			activity.search.reverseGeocode(point);
		}
	}
}
