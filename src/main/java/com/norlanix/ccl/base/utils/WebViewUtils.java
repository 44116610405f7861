/*
 * Provides static helpers around web views kept in a SparseArray by page id. They check for an
 * entry, compare stored Integers, attach a ProgressChromeClient to one page's view, and compute
 * the height left for content from the stored screen height.
 */
package com.norlanix.ccl.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import com.norlanix.util.PreferenceHelper;
import com.norlanix.ccl.R;

public final class WebViewUtils implements AppConstants {

    public static int getContentHeight(Activity activity) {
        int sys_resolution_Height = PreferenceHelper.getIntPref(activity, "pref.sys_resolution_Height");
        Bitmap title_bar_divider_bitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.title_bar_divider);
        Bitmap bottomIcon_normal0_bitmap = BitmapFactory.decodeResource(activity.getResources(), bottomIconsNormal[0]);

        int heightSubtract = (int) activity.getResources().getDimension(R.dimen.dip_32);

        // For example, a stored height of 1280, a 4 px divider, a 96 px icon and 64 px for dip_32
        // leave 1116.
        int contentHeight_nav = sys_resolution_Height - title_bar_divider_bitmap.getHeight()
                - bottomIcon_normal0_bitmap.getHeight() - heightSubtract;
        return contentHeight_nav;
    }

    public static boolean attachChromeClient(ViewPager nav, SparseArray webviewHash, Handler handler, int pageId) {
        // The method only acts while nav is GONE, and it returns false on every path.
        if (nav.getVisibility() != View.GONE) return false;
        if (hasValueAt(webviewHash, pageId)
            && webviewHash.get(pageId) != null) {
            ((WebView) (webviewHash.get(pageId)))
                .setWebChromeClient(new ProgressChromeClient(handler));
        }

        return false;
    }

    public static boolean hasValueAt(SparseArray array, int pageId) {
        return (array != null)
        && (array.size() > 0)
        && (array.get(pageId) != null);
    }

    /**
     * Stored values must be Integer for the unboxing comparison. A key with no stored value gives
     * false.
     */
    public static boolean isValueDifferent(SparseArray sparseArray, int key, int newValue) {
        // A null array also gives false. For example, a stored 3 with a newValue of 5 gives true,
        // and a stored 5 gives false.
        return sparseArray != null && sparseArray.get(key) != null && (Integer) sparseArray.get(key) != newValue;
    }
}
