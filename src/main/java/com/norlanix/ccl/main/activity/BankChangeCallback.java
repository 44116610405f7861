/*
 * Handles the reply to a request whose JSON holds a last-update number and an info text. It caches
 * both in preferences and then sends message 3, on which the loading handler calls
 * continueStartup. A failed request sends the same message without caching, so startup goes on
 * either way.
 */
package com.norlanix.ccl.main.activity;

import org.json.JSONException;
import org.json.JSONObject;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;

final class BankChangeCallback implements ResultCallback {
    final LoadingActivity activity;

    BankChangeCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 3);
    }

    @Override
    public final void doResultHanler(String msg) throws JSONException {
        if (!"".equals(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            // A reply that lacks either key throws JSONException here, so message 3 is not sent.
            PreferenceHelper.putIntPref(activity, "pref.bankchange_message_lastupdate", jsonObject.getInt("lastupdate"));
            PreferenceHelper.putStringPref(activity, "pref.bankchange_message_info", jsonObject.getString("info"));
        }
        MessageSender.sendMessage(activity.handler, 3);
    }
}
