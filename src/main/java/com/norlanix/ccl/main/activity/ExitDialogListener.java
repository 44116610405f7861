/*
 * Dialog button handler that closes the dialog, starts the download service for the stored version
 * code, then finishes the loading activity and ends the process with System.exit.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;
    /**
     * Version code handed to the download service, fixed at construction.
     */
    private final int versionCode;

    ExitDialogListener(LoadingActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingActivity.startDownloadService(activity, versionCode);
        activity.finish();
        System.exit(0);
    }
}
