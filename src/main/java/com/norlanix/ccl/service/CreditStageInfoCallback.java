/*
 * Saves a successful credit-stage info reply through CynChrousDataService.saveCreditStageInfos and
 * then posts message 6 to the service's handler; a failed request posts message 1.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class CreditStageInfoCallback implements ResultCallback {
    final CynChrousDataService service;

    CreditStageInfoCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveCreditStageInfos(realResult);
        // Runs only after the save returns, so an exception thrown while saving skips this
        // message.
        MessageSender.sendMessage(service.handler, 6);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 1);
    }
}
