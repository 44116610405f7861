/*
 * Dialog button handler that closes the dialog first and then has SelectBankActivity create a
 * shortcut.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final SelectBankActivity activity;

    ConfirmDialogListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SelectBankActivity.createShortcut(activity);
    }
}
