/*
 * Saves a successful merchant-type reply through CynChrousDataService.saveMerchantsTypes; on
 * either path the service's handler gets message 3.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class MerchantsTypeCallback implements ResultCallback {
    final CynChrousDataService service;

    MerchantsTypeCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveMerchantsTypes(realResult);
        // Runs only after the save returns, so an exception thrown while saving skips this
        // message.
        MessageSender.sendMessage(service.handler, 3);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 3);
    }
}
