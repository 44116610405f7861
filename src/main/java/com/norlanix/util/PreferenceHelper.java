/*
 * Static get and put helpers over the app's default SharedPreferences. The first call caches the
 * instance in a static field, and later calls reuse it whatever Context they pass. Each put opens
 * an editor, writes one key and commits. Each get returns a fixed default when the key is absent:
 * 0.0f, an empty string, 0, false, or true for getBooleanPrefTrue.
 */
package com.norlanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Helper class to store and retrieve preference values.
 */
public final class PreferenceHelper {

    /**
     * Public and mutable: assigning it from outside replaces the store behind every helper, and
     * setting it to null makes the next call reload the default one.
     */
    public static SharedPreferences preferences = null;

    private static SharedPreferences getPrefs(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return preferences;
    }

    public static void putFloatPref(Context context,
            final String key, float value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putFloat(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();    	
    }

    public static float getFloatPref(Context context, final String key) {
        return getPrefs(context).getFloat(key, 0.0f);
    }
    
    public static void putStringPref(Context context,
            final String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringPref(Context context, final String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void putIntPref(Context context, final String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(Context context, final String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void putBooleanPref(Context context,
            final String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, final String key) {
        return getPrefs(context).getBoolean(key, false);
    }
    
    public static boolean getBooleanPrefTrue(Context context, final String key) {
        return getPrefs(context).getBoolean(key, true);
    }
    
    /**
     * Same lookup and default as getIntPref.
     */
    public static int getIntValue(Context context, final String key) {
        return getPrefs(context).getInt(key,0);
    }
}
