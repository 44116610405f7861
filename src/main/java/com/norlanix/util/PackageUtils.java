/*
 * Both getters share one lookup of the package's PackageInfo and fall back to 0 or "" when the
 * lookup fails.
 */
package com.norlanix.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version of an installed package; 0 or "" when it is not installed.
 */
public final class PackageUtils {

    /**
     * Any exception, such as NameNotFoundException for a package not installed, becomes null.
     */
    private static PackageInfo getInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getInfo(context, packageName);
        // versionName is null when the package declares none; that also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
