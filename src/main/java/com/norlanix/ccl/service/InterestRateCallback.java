package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class DataCallbackFour implements ResultCallback {
    final CynChrousDataService service;

    DataCallbackFour(CynChrousDataService service2) {
        service = service2;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveInterestRates(service, realResult);
        MessageSender.sendMessage(service.handler, 4);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 4);
    }
}
