/*
 * On each location fix, stores the coordinates in the service and in preferences, broadcasts that
 * a location is available, and starts a reverse geocode of that point.
 */
package com.norlanix.ccl.service;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.norlanix.util.PreferenceHelper;

final class LocationUpdateListener implements LocationListener {
    final LocationService service;

    LocationUpdateListener(LocationService service) {
        this.service = service;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Log.i("LocationService", "注册定位事件.....");
        // A null location is ignored, which leaves the previous coordinates and preferences
        // untouched.
        if (location != null) {
            this.service.latitude = location.getLatitude();
            this.service.longitude = location.getLongitude();
            // Coordinates are stored as floats, so anything reading these preferences gets them at
            // float precision.
            PreferenceHelper.putFloatPref(this.service, "pref.helplocation_latiude", (float) this.service.latitude);
            PreferenceHelper.putFloatPref(this.service, "pref.helplocation_longtitude", (float) this.service.longitude);
            PreferenceHelper.putBooleanPref(this.service, "pref.helplocation_getLocation", true);
            Intent intent = new Intent();
            intent.setAction("com.norlanix.ccl.broadcastreceiver.LocationReceiver");
            this.service.sendBroadcast(intent);
            // GeoPoint takes microdegrees, so a latitude of 39.915 becomes 39915000; the cast
            // truncates toward zero.
            this.service.geoSearch.reverseGeocode(new GeoPoint((int) (this.service.latitude * 1000000.0d), (int) (this.service.longitude * 1000000.0d)));
        }
    }
}
