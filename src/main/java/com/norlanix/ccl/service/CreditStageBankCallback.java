package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class DataCallbackFive implements ResultCallback {
    final CynChrousDataService service;

    DataCallbackFive(CynChrousDataService service2) {
        service = service2;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveCreditStageBanks(realResult);
        MessageSender.sendMessage(service.handler, 5);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 1);
    }
}
