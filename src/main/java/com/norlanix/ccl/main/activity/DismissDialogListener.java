/*
 * Dialog button handler that only closes the dialog; the SelectBankActivity it holds is not used
 * when clicked.
 */
package com.norlanix.ccl.main.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SelectBankActivity activity;

    DismissDialogListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
