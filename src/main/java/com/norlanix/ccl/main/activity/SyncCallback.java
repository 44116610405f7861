/*
 * Result handler that ignores both outcomes of its request: failure does nothing and success only
 * calls LoadingActivity.doNothing, so no message reaches the loading handler.
 */
package com.norlanix.ccl.main.activity;

import com.norlanix.util.ResultCallback;

final class SyncCallback implements ResultCallback {
    final LoadingActivity activity;

    SyncCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doExceptionHandler() {
    }

    @Override
    public final void doResultHanler(String s) {
        LoadingActivity.doNothing();
    }
}
