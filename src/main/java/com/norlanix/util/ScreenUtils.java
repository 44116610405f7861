/*
 * Reads the display metrics of the context's resources; the width is in pixels.
 */
package com.norlanix.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size.
 */
public final class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
