/*
 * Gives page JavaScript two methods to call. Each call becomes a message on CollectionActivity's
 * uiHandler, so the work is done on that handler's thread.
 */
package com.norlanix.ccl.collection.activity;

import android.webkit.JavascriptInterface;

import com.norlanix.util.MessageSender;

class Java2Js {
    final CollectionActivity activity;

    Java2Js(CollectionActivity collectionActivity) {
        this.activity = collectionActivity;
    }

    @JavascriptInterface
    public void getItem(String detailURL) {
        // Only the first tap gets through; later calls do nothing while itemClicked stays true.
        if (!this.activity.itemClicked) {
            this.activity.itemClicked = true;
            MessageSender.sendMessage(this.activity.uiHandler, 32, "http://server.example:8080/android/".concat(detailURL));
        }
    }

    @JavascriptInterface
    public void get_page_count(String type) {
        MessageSender.sendMessage(this.activity.uiHandler, 31, type);
    }
}
