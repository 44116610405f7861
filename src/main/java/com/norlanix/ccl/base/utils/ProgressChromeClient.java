/*
 * Turns WebView load progress into handler messages: 10006 at 100 percent and 10005 for every
 * lower update, with no page id.
 */
package com.norlanix.ccl.base.utils;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norlanix.util.MessageSender;

public final class ProgressChromeClient extends WebChromeClient implements AppConstants {

    Handler handler;

    public ProgressChromeClient(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Each update below 100 sends another 10005, so one load can send it many times.
        if (newProgress == 100) {
            MessageSender.sendEmptyMessage(handler, 10006);
        } else {
            MessageSender.sendEmptyMessage(handler, 10005);
        }
    }
}
