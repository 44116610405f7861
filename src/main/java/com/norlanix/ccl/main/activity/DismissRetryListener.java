package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

/**
 * Retry button: closes the dialog and tries device registration again.
 */
final class DismissRetryListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;

    DismissRetryListener(LoadingActivity loadingactivity) {
        activity = loadingactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        activity.registerDevice();
    }
}
