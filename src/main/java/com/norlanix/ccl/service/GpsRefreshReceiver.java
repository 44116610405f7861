/*
 * On each broadcast, optionally updates whether the service shows the address toast, then asks the
 * service to refresh its GPS fix.
 */
package com.norlanix.ccl.service;

import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.broadcastreceiver.RefGpsReceiver;

final class GpsRefreshReceiver extends RefGpsReceiver {
    final LocationService service;

    GpsRefreshReceiver(LocationService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // The current value is used as the default, so a missing isShowToast extra leaves the
            // flag unchanged.
            this.service.showAddressMessage = intent.getBooleanExtra("isShowToast", this.service.showAddressMessage);
        }
        LocationService.refreshGps(this.service);
    }
}
