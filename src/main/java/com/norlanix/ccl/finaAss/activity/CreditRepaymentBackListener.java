/*
 * Closes the credit repayment screen by finishing its activity when the view this listener is
 * attached to is clicked.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

/**
 * 实现 返回按键
 * 
 */
final class CreditRepaymentBackListener implements View.OnClickListener
{
    final CreditReplymentActivity activity;

    CreditRepaymentBackListener(CreditReplymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
