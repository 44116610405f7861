package com.norlanix.ccl.base.utils;

import android.app.Activity;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.util.StorageUtils;

import java.io.File;

/**
 * Startup work before the app goes on: opens the database (created and seeded on its first
 * open) and makes the storage folders the app writes to.
 */
public final class AppInitializer implements AppConstants {

	public static void init(Activity activity) {
		BaseApplication.getDatabase();
		String root = StorageUtils.getStorageDir(activity, null);
		if (root != null) {
			new File(root + imagesDir + adsDir).mkdirs();
			new File(root + imagesDir + recommendDir).mkdirs();
			new File(root + apkSuffix).mkdirs();
			new File(root + loadImagePath).mkdirs();
		}
	}
}
