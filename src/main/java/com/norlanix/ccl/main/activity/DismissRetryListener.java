/*
 * Dialog button handler that closes the dialog and retries device registration, the same call the
 * loading handler makes on message 48.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class DismissRetryListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;

    DismissRetryListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.registerDevice();
    }
}
