/*
 * Toggles views between VISIBLE and GONE. Static helpers show or hide a WebView, given directly or
 * looked up by key in a SparseArray. An instance bound to a header container, title and icon shows
 * each part on request.
 */
package com.norlanix.ccl.base.utils;

import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * header binder
 */
public final class HeaderBinder {

    private LinearLayout container;
    private TextView title;
    private ImageView icon;

    public HeaderBinder(LinearLayout container, TextView title, ImageView icon) {
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

    public static void setWebViewVisibleAt(boolean isVisible, int index, SparseArray webViews) {
        // Returns quietly when the array is null, empty or has no entry at index; an entry that is
        // not a WebView would throw ClassCastException at the cast.
        if (!WebViewUtils.hasValueAt(webViews, index)) return;

        if (webViews.get(index) != null) {
            if (isVisible) {
                ((WebView) webViews.get(index)).setVisibility(View.VISIBLE);
            } else {
                ((WebView) webViews.get(index)).setVisibility(View.GONE);
            }
        }
    }

    public static void setWebViewVisible(boolean isVisible, WebView webView) {
        if (isVisible) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    public final void updateBar(boolean isImageVisible, boolean isTextVisible, String name) {
        // Hiding both parts hides the whole container. The title text is only replaced while the
        // title is shown, so a hidden title keeps its old text.
        if (!isTextVisible && !isImageVisible) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            if (isImageVisible) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (isTextVisible) {
                title.setVisibility(View.VISIBLE);
                title.setText(name);
            } else {
                title.setVisibility(View.GONE);
            }
        }
    }
}
