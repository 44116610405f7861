// Stand-in for the Baidu map SDK's MKLocationManager: a location device with one fixed fix, read
// from the system properties stubs.location.latitude / stubs.location.longitude (degrees; default
// a point in Beijing's 东城区).
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
    private final List<LocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Posts the fix on the main looper to the listener, unless it is removed before then. */
    public void requestLocationUpdates(final LocationListener listener) {
        listeners.add(listener);
        final Location fix = getLocationInfo();
        main.post(() -> {
            if (listeners.contains(listener)) {
                listener.onLocationChanged(fix);
            }
        });
    }

    public void removeUpdates(LocationListener listener) {
        listeners.remove(listener);
    }

    public Location getLocationInfo() {
        Location fix = new Location("gps");
        fix.setLatitude(Double.parseDouble(System.getProperty("stubs.location.latitude", "39.915")));
        fix.setLongitude(Double.parseDouble(System.getProperty("stubs.location.longitude", "116.404")));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
