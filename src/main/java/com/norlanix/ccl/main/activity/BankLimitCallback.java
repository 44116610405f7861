/*
 * Saves the common-bank limit from a JSON reply in preferences, then sends message 20, on which
 * the loading handler opens SelectBankActivity and finishes the loading screen; a failed request
 * sends 20 as well.
 */
package com.norlanix.ccl.main.activity;

import org.json.JSONException;
import org.json.JSONObject;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;
import com.norlanix.util.StringUtil;

final class BankLimitCallback implements ResultCallback {
    final LoadingActivity activity;

    BankLimitCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(activity.handler, 20);
    }

    @Override
    public final void doResultHanler(String msg) throws JSONException {
        // An empty body stores nothing; bank selection still opens with the limit saved before.
        if (!StringUtil.isEmpty(msg)) {
            JSONObject jsonObject = new JSONObject(msg);
            // A reply without an integer commonbanklimit throws JSONException here, so message 20
            // is never sent for it.
            PreferenceHelper.putIntPref(activity, "pref.bank_commond_num", jsonObject.getInt("commonbanklimit"));
        }
        MessageSender.sendMessage(activity.handler, 20);
    }
}
