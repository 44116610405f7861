/*
 * Reads and writes string values in the default SharedPreferences, caching that object in a static
 * field on first use.
 */
package com.norlanix.mimigoModule.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 修改本地的配置
 */
public final class PrefsHelper {

	public static SharedPreferences sharedPrefs = null;

	/**
	 * 获取配置类的对象
	 */
	private static SharedPreferences getPrefs(Context context) {
		// The first context passed decides which preferences are cached; later calls reuse them
		// whatever context they pass.
		if (sharedPrefs == null) {
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return sharedPrefs;
	}

	/**
	 * 修改和存储配置项的值
	 */
	public static void putValue(Context context, String key, String value) {
		SharedPreferences.Editor sharedPrefsEditor = getPrefs(context).edit();
		sharedPrefsEditor.putString(key, value);
		// commit writes to storage before returning.
		sharedPrefsEditor.commit();
	}

	/**
	 * 读取配置文件
	 */
	public static String getValue(Context context, String key, String defaultValue) {

		return getPrefs(context).getString(key, defaultValue);
	}
}
