package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and ends the whole process.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;
    private final int exitCode;

    ExitDialogListener(LoadingActivity loadingactivity, int i) {
        activity = loadingactivity;
        exitCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // Must run before System.exit, because nothing after the exit call runs.
        LoadingActivity.startDownloadService(activity, exitCode);
        activity.finish();
        System.exit(0);
    }
}
