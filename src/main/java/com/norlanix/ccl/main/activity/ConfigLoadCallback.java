/*
 * Hands the reply body to LoadingActivity.saveSysConfig and then sends message 49, on which the
 * loading handler requests the system configuration; a failed request skips saving but still sends
 * 49, so that step follows either way.
 */
package com.norlanix.ccl.main.activity;

import org.json.JSONException;
import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

final class ConfigLoadCallback implements ResultCallback {
    final LoadingActivity activity;

    ConfigLoadCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 49);
    }

    @Override
    public final void doResultHanler(String msg) throws JSONException {
        LoadingActivity.saveSysConfig(activity, msg);
        MessageSender.sendMessage(activity.handler, 49);
    }
}
