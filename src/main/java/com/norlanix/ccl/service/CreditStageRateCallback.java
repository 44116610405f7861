/*
 * Saves a successful credit-stage rate reply through CynChrousDataService.saveCreditStageRates; on
 * either path the service's handler gets message 1.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class CreditStageRateCallback implements ResultCallback {
    final CynChrousDataService service;

    CreditStageRateCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveCreditStageRates(realResult);
        // Runs only after the save returns, so an exception thrown while saving skips this
        // message.
        MessageSender.sendMessage(service.handler, 1);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 1);
    }
}
