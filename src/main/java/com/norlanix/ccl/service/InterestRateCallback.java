/*
 * Saves a successful interest-rate reply through CynChrousDataService.saveInterestRates, which
 * takes the service itself as well as the text; on either path the handler gets message 4.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class InterestRateCallback implements ResultCallback {
    final CynChrousDataService service;

    InterestRateCallback(CynChrousDataService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveInterestRates(service, realResult);
        // Runs only after the save returns, so an exception thrown while saving skips this
        // message.
        MessageSender.sendMessage(service.handler, 4);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 4);
    }
}
