package com.norlanix.ccl.base.utils;

import android.content.res.Resources;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.norlanix.util.StringUtil;

/**
 * Web view setup helpers.
 */
public final class WebViewConfigurer implements AppConstants {

    /**
     * Clear web view.
     * 
     * @param webView the web view
     */
    public static void clearWebView(WebView webView) {
        // Skips null views and views without a loaded URL. clearCache(true) also deletes disk
        // files, and the WebView cache is shared across the app.
        if (webView != null && !StringUtil.isEmpty(webView.getUrl())) {
            webView.clearFormData();
            webView.clearView();
            webView.clearCache(true);
        }
    }

    /**
     * Enables JavaScript and zoom, sets the scale or default zoom and the user agent.
     * 
     * @param webView the web view
     * @param resources the resources
     */
    public static void setupWebView(WebView webView, Resources resources) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        float density = resources.getDisplayMetrics().density;
        // Below density 1.5 the initial scale is 60 percent. Otherwise the default zoom follows
        // densityDpi: 240 FAR, 160 MEDIUM, 120 CLOSE, and any other value stays FAR.
        if (density < 1.5F) {
            webView.setInitialScale(60);
        } else {
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
            switch (resources.getDisplayMetrics().densityDpi) {
                case 240:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case 160:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case 120:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
            }
            webView.getSettings().setDefaultZoom(zoomDensity);
        }
        // The same fixed user agent is sent on every device, whatever the real hardware.
        webView.getSettings().setUserAgentString(
                "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X; en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334b Safari/531.21.10");
    }
}
