/*
 * Dispatches messages for the data service by their what code: 1 stops the service, and 2 through
 * 6 each start one data request. Callbacks can therefore chain requests by sending the next code.
 * Any other code is ignored.
 */
package com.norlanix.ccl.service;

import android.os.Handler;
import android.os.Message;

final class ServiceMessageHandler extends Handler {
    final CynChrousDataService service;

    ServiceMessageHandler(CynChrousDataService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        if (1 == message.what) {
            service.stopSelf();
        } else if (5 == message.what) {
            CynChrousDataService.requestCreditStageInfo(service);
        } else if (6 == message.what) {
            CynChrousDataService.requestCreditStageRate(service);
        } else if (2 == message.what) {
            CynChrousDataService.requestMerchantsTypes(service);
        } else if (3 == message.what) {
            CynChrousDataService.requestBankRatings(service);
        } else if (4 == message.what) {
            CynChrousDataService.requestCreditStageBanks(service);
        }
    }
}
