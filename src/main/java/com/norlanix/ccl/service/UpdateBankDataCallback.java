/*
 * Handles the outcome of the bank data request. On success it saves the response, and in both
 * cases it sends message 2, so the service moves on to the merchant types request.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class UpdateBankDataCallback implements ResultCallback {
    final CynChrousDataService service;

    UpdateBankDataCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        // A JSONException from saving propagates out before message 2 is sent.
        CynChrousDataService.saveBankData(service, realResult);
        MessageSender.sendMessage(service.handler, 2);
    }

    @Override
    public final void doExceptionHandler() {
        // On failure the started flag is cleared, and the chain still continues with code 2.
        PreferenceHelper.putBooleanPref(service, "pref.started_updatebankdata_service", false);
        MessageSender.sendMessage(service.handler, 2);
    }
}
