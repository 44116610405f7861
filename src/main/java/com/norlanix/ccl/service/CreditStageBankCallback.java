/*
 * Saves a successful credit-stage bank reply through CynChrousDataService.saveCreditStageBanks and
 * then posts message 5 to the service's handler; a failed request posts message 1.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class CreditStageBankCallback implements ResultCallback {
    final CynChrousDataService service;

    CreditStageBankCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveCreditStageBanks(realResult);
        // Runs only after the save returns, so an exception thrown while saving skips this
        // message.
        MessageSender.sendMessage(service.handler, 5);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 1);
    }
}
