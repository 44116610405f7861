/*
 * Dismisses the dialog when the bank deposit calculator dialog's cancel button is clicked, leaving
 * the activity's state unchanged.
 */
package com.norlanix.ccl.finaAss.activity;

import android.content.DialogInterface;

/**
 * 对话框取消按钮监听
 * 
 */
final class DepositDismissListener implements DialogInterface.OnClickListener
{
    final BankDepositCalcActivity activity;

    DepositDismissListener(BankDepositCalcActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
    }
}
