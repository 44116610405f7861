package com.norlanix.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * The app's storage root: the external storage directory, ending in "/". The no-argument forms
 * return it always; the context forms return it only while external storage is mounted, and
 * otherwise toast the caller's message (if any) on the main thread and return null.
 */
public final class StorageUtils {

    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getStoragePath() {
        return getStorageRoot();
    }

    public static String getRootPath() {
        return getStorageRoot();
    }

    public static String getBasePath() {
        return getStorageRoot();
    }

    public static String getStorageDir(final Context context, final String message) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getStorageRoot();
        }
        if (message != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShort(context, message);
                }
            });
        }
        return null;
    }

    public static String getCacheDirPath(Context context, String message) {
        return getStorageDir(context, message);
    }

    public static String getSdCardDirectory(Context context, String message) {
        return getStorageDir(context, message);
    }

    /**
     * Makes the directory that the file name will be created in.
     */
    public static void prepareFile(String dir, String name) {
        new File(dir).mkdirs();
    }
}
