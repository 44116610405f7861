/*
 * Validates the year, month and day picked on three wheels in the deposit calculator's date
 * dialog. It writes the accepted date into the activity's extract date button and resets the
 * result labels. It reads the activity's views directly, so it must be built after those views
 * exist. The wheels and the start year are fixed at construction and read again on each confirm.
 */
package com.norlanix.ccl.finaAss.activity;

import android.content.DialogInterface;

import com.norlanix.ccl.view.wheel.WheelView;
import com.norlanix.util.DateUtil;
import com.norlanix.util.ToastHelper;

import java.util.Date;

/**
 * 日期选择对话框的确认按钮监听
 * 
 */
final class DepositDateConfirmListener implements DialogInterface.OnClickListener
{
    final BankDepositCalcActivity activity;

    private final WheelView yearWheel;

    private final WheelView monthWheel;

    private final WheelView dayWheel;

    private final int startYear;

    DepositDateConfirmListener(BankDepositCalcActivity activity, final WheelView yearWheel, final int startYear,
            final WheelView monthWheel, final WheelView dayWheel)
    {
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.startYear = startYear;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i)
    {
        // Wheel indices are zero based, so each value is shifted. For example, year index 3 with
        // startYear s gives year s+3, and month index 1 gives month 2.
        final int year = yearWheel.getCurrentItem() + startYear;
        final int month = monthWheel.getCurrentItem() + 1;
        final int day = dayWheel.getCurrentItem() + 1;
        String dateTemp = String.valueOf(year).concat("-").concat(String.valueOf(month));

        // 所选月份的最后一天
        Date lastMonthDate = null;
        // dateTemp has no zero padding, for example "y-2", so "-1" is added to form the first day
        // of the chosen month for parsing. The two DateUtil.add steps derive that month's last day
        // from it.
        Date dateTempShort = DateUtil.parse("yyyy-MM-dd", dateTemp.concat("-1"));
        if (dateTempShort == null)
        {
            lastMonthDate = null;
        }
        else
        {
            lastMonthDate = DateUtil.add(3, -1, DateUtil.add(2, 1, dateTempShort));
        }

        // 所选日不能超过该月的天数
        if (lastMonthDate.getDate() >= day)
        {
            // The date is accepted only when the day fits the month. For example, day index 29
            // gives day 30, which is rejected in a month whose last day is 28 or 29; the toast
            // shows and the dialog stays open. On success, the labels go back to their captions
            // without figures, because earlier results no longer match the new date.
            activity.extractDateButton.setText(dateTemp.concat("-").concat(String.valueOf(day)));
            activity.interestAmountView.setText("实得本息总额:");
            activity.yearRateView.setText("年    利    率    :");
            dialog.dismiss();
        }
        else
        {
            ToastHelper.showShort(activity, "日期，选择不符合实际情况。请再次选择！");
        }
    }
}
