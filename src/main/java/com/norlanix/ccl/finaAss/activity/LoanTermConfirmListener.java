/*
 * Converts the two wheel positions in the loan term dialog into a total month count. It stores
 * that count on the activity and shows it on the term button.
 */
package com.norlanix.ccl.finaAss.activity;

import android.content.DialogInterface;

import com.norlanix.ccl.view.wheel.WheelView;
import com.norlanix.util.ToastHelper;

/**
 * 贷款期限选择对话框的确认按钮监听
 * 
 */
final class LoanTermConfirmListener implements DialogInterface.OnClickListener
{
    final BankLoanActivity activity;

    private final WheelView yearWheel;

    private final WheelView monthWheel;

    LoanTermConfirmListener(BankLoanActivity activity, final WheelView yearWheel, final WheelView monthWheel)
    {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        final int year = yearWheel.getCurrentItem();
        final int month = monthWheel.getCurrentItem();
        // The year index counts whole years and the month index counts extra months. For example,
        // indices 2 and 5 give 2*12+5 = 29, shown as "29月". The field is written before the check,
        // so a rejected 0 still leaves it at 0, and the dialog stays open.
        activity.selectedLoanMonths = year * 12 + month;
        if (activity.selectedLoanMonths != 0)
        {
            activity.loanDurationButton.setText(String.valueOf(activity.selectedLoanMonths).concat("月"));
            dialog.dismiss();
        }
        else
        {
            ToastHelper.showShort(activity, "请选择期限，不能是0年0月的情况。");
        }
    }
}
