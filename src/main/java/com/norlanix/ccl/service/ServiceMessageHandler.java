package com.norlanix.ccl.service;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler {
    final CynChrousDataService service;

    ServiceMessageHandler(CynChrousDataService service2) {
        super();
        service = service2;
    }

    @Override
    public final void handleMessage(Message message) {
        if (1 == message.what) {
            service.stopSelf();
        } else if (5 == message.what) {
            CynChrousDataService.access$000(service);
        } else if (6 == message.what) {
            CynChrousDataService.access$300(service);
        } else if (2 == message.what) {
            CynChrousDataService.access$600(service);
        } else if (3 == message.what) {
            CynChrousDataService.access$800(service);
        } else if (4 == message.what) {
            CynChrousDataService.access$1000(service);
        }
    }
}
