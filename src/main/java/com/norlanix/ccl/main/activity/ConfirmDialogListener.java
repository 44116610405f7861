package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

/**
 * Confirm button: closes the dialog, then runs the screen's confirm step.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SelectBankActivity activity;

    ConfirmDialogListener(SelectBankActivity selectbankactivity) {
        activity = selectbankactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        SelectBankActivity.createShortcut(activity);
    }
}
