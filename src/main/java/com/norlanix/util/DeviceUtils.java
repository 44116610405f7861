package com.norlanix.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Device identity and address.
 */
public final class DeviceUtils {

    /**
     * The phone's IMEI; without it (no phone, no permission) the ANDROID_ID, else "". Never null.
     */
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
            id = manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            // SecurityException without the phone permission
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * A query fragment ("&imei=..&model=..") naming this device, to append to a URL.
     */
    public static String getDeviceInfo(Context context) {
        try {
            return "&imei=" + URLEncoder.encode(getImei(context), "UTF-8")
                + "&model=" + URLEncoder.encode(String.valueOf(getDeviceModel()), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The first IPv4 address of an interface other than loopback, or "" when there is none.
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return "";
    }
}
