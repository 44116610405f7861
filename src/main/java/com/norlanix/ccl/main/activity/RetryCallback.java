/*
 * Ignores the outcome of its request: success and failure both send message 16, so the loading
 * handler moves on to requesting constants either way.
 */
package com.norlanix.ccl.main.activity;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

final class RetryCallback implements ResultCallback {
    final LoadingActivity activity;

    RetryCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 16);
    }

    @Override
    public final void doResultHanler(String msg) {
        MessageSender.sendMessage(activity.handler, 16);
    }
}
