/*
 * Closes the bank loan screen by finishing its activity when the view this listener is attached to
 * is clicked.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

/**
 * 实现 返回按键
 * 
 */
final class LoanBackClickListener implements View.OnClickListener
{
    final BankLoanActivity activity;

    LoanBackClickListener(BankLoanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
