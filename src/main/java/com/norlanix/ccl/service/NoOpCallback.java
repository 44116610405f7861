package com.norlanix.ccl.service;

import com.norlanix.util.ResultCallback;

final class NoOpCallback implements ResultCallback {
    final LocationService service;

    NoOpCallback(LocationService service2) {
        this.service = service2;
    }

    @Override
    public final void doResultHanler(String realResult) {
    }

    @Override
    public final void doExceptionHandler() {
    }
}
