/*
 * Stores the numeric id sent by the server and moves the loading sequence on to device login via
 * message 2. A failed request sends 16 instead, which makes the handler request constants.
 */
package com.norlanix.ccl.main.activity;

import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;

final class ImeiIdCallback implements ResultCallback {
    final LoadingActivity activity;

    ImeiIdCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 16);
    }

    @Override
    public final void doResultHanler(String msg) {
        // A body that is not a decimal integer throws NumberFormatException, so nothing is stored
        // and no message is sent.
        int value = Integer.parseInt(msg);
        PreferenceHelper.putIntPref(activity, "pref.server_imei_id", value);
        MessageSender.sendMessage(activity.handler, 2);
    }
}
