/*
 * Implements the result callback with empty success and failure handlers, so any request that uses
 * it has its outcome ignored.
 */
package com.norlanix.ccl.service;

import com.norlanix.util.ResultCallback;

final class NoOpCallback implements ResultCallback {
    final LocationService service;

    NoOpCallback(LocationService service) {
        this.service = service;
    }

    @Override
    public final void doResultHanler(String realResult) {
    }

    @Override
    public final void doExceptionHandler() {
    }
}
