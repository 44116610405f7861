package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class DataCallbackOne implements ResultCallback {
    final CynChrousDataService service;

    DataCallbackOne(CynChrousDataService service2) {
        service = service2;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveCreditStageRates(realResult);
        MessageSender.sendMessage(service.handler, 1);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 1);
    }
}
