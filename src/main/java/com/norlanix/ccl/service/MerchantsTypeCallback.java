package com.norlanix.ccl.service;

import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;

final class DataCallbackThree implements ResultCallback {
    final CynChrousDataService service;

    DataCallbackThree(CynChrousDataService service2) {
        service = service2;
    }

    @Override
    public final void doResultHanler(String realResult) throws JSONException {
        CynChrousDataService.saveMerchantsTypes(realResult);
        MessageSender.sendMessage(service.handler, 3);
    }

    @Override
    public final void doExceptionHandler() {
        MessageSender.sendMessage(service.handler, 3);
    }
}
