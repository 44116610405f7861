/*
 * Reports page loading of one WebView to a handler. At page start it blocks network images and
 * sends code 10005; at page finish it unblocks them and sends 10006. Each message carries this
 * client's pageId and the URL through MessageSender. The other callbacks only defer to
 * WebViewClient's default handling.
 */
package com.norlanix.ccl.base.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlanix.util.MessageSender;

public final class PageLoadClient extends WebViewClient implements AppConstants {

    /**
     * The pageId is sent with each message so the receiver can tell which page it concerns.
     */
    private int pageId;
    private WebView webView;
    private Handler handler;

    public PageLoadClient(Handler handler, WebView webView, int pageId) {
        this.handler = handler;
        this.webView = webView;
        this.pageId = pageId;
    }

    /**
     * This override only calls the superclass, and so do the remaining ones below.
     */
    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Network images, blocked at start, can load once the page has finished; the flag is reset
        // before the message is sent.
        view.getSettings().setBlockNetworkImage(false);
        MessageSender.sendMessage(handler, 10006, pageId, url);
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // While the page loads, network image fetching stays off.
        view.getSettings().setBlockNetworkImage(true);
        MessageSender.sendMessage(handler, 10005, pageId, url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
    }

}
