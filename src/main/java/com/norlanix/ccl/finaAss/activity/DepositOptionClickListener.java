/*
 * Handles clicks on the deposit calculator's option buttons. For the type, term and withdrawal
 * frequency buttons, it builds a list of SelectRadioPo choices from the activity's static arrays
 * and opens BaseSelectListActivity for a result. A choice can depend on the deposit type already
 * selected in the activity. Two cases take other routes: the extract date button under the first
 * deposit type opens a date dialog, and the calculate button runs the deposit calculation.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseSelectListActivity;
import com.norlanix.ccl.base.po.SelectRadioPo;
import com.norlanix.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * 实现 选项点击 监听
 * 
 */
final class DepositOptionClickListener implements View.OnClickListener
{
    final BankDepositCalcActivity activity;

    private DepositOptionClickListener(BankDepositCalcActivity activity)
    {
        this.activity = activity;
    }

    DepositOptionClickListener(BankDepositCalcActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    public final void onClick(View v)
    {
        // The clicked view's id decides both what the bundle holds and which action runs after the
        // switch.
        int vId = v.getId();

        ArrayList<SelectRadioPo> data = new ArrayList<SelectRadioPo>();
        Bundle bundle = new Bundle();

        switch (vId)
        {
            // 储蓄方式
            case R.id.select_deposit_type:
                for (int i = 0, len = BankDepositCalcActivity.depositTypes.length; i < len; i++)
                {
                    SelectRadioPo selectRadioPo = new SelectRadioPo();
                    selectRadioPo.setRadioValue(BankDepositCalcActivity.depositTypes[i]);
                    data.add(selectRadioPo);
                }
                bundle.putParcelableArrayList("data", data);
                bundle.putString("titleName", "储蓄方式");
                break;
            // 储蓄存期
            case R.id.select_deposit_duration:
                // selectedDepositType must be non-null here, because equals is called on it. Under
                // the second type, each choice's name comes from termMonths at the same index, so
                // termMonths must be at least as long as depositTermNames. Under the first type or
                // any unmatched type, the list stays empty.
                if (activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[1]))
                {
                    for (int i = 0, len = BankDepositCalcActivity.depositTermNames.length; i < len; i++)
                    {
                        SelectRadioPo selectRadioPo = new SelectRadioPo();
                        selectRadioPo.setRadioName(BankDepositCalcActivity.termMonths[i]);
                        selectRadioPo.setRadioValue(BankDepositCalcActivity.depositTermNames[i]);
                        data.add(selectRadioPo);
                    }
                }
                else if (activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[2])
                        || activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[3]))
                {

                    // The third and fourth types share one term list. installmentTermMonths is
                    // indexed in parallel with termYearNames.
                    for (int i = 0, len = BankDepositCalcActivity.termYearNames.length; i < len; i++)
                    {
                        SelectRadioPo selectRadioPo = new SelectRadioPo();
                        selectRadioPo.setRadioName(BankDepositCalcActivity.installmentTermMonths[i]);
                        selectRadioPo.setRadioValue(BankDepositCalcActivity.termYearNames[i]);
                        data.add(selectRadioPo);
                    }
                }
                bundle.putParcelableArrayList("data", data);
                bundle.putString("titleName", "储蓄存期");
                break;
            case R.id.select_extract_date:
                // The first type gets no list here because it is routed to the date dialog below.
                // Only the fourth type gets a frequency list. For other types, the bundle holds
                // only selectButtonId.
                if (activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[0]))
                {
                    // do nothing
                }
                else if (activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[3]))
                {
                    for (int i = 0, len = BankDepositCalcActivity.extractFrequencyNames.length; i < len; i++)
                    {
                        SelectRadioPo selectRadioPo = new SelectRadioPo();
                        selectRadioPo.setRadioName(BankDepositCalcActivity.extractFrequencyMonths[i]);
                        selectRadioPo.setRadioValue(BankDepositCalcActivity.extractFrequencyNames[i]);
                        data.add(selectRadioPo);
                    }
                    bundle.putParcelableArrayList("data", data);
                    bundle.putString("titleName", "支取频度");
                }
                break;
        }
        // The clicked view's id travels with the bundle to the selection screen, whichever branch
        // filled it.
        bundle.putInt("selectButtonId", vId);
        if (vId == R.id.select_extract_date && activity.selectedDepositType.equals(BankDepositCalcActivity.depositTypes[0]))
        {
            // 设置日期
            BankDepositCalcActivity.showExtractDateDialog(activity);
        }
        else if (vId == R.id.btn_deposit)
        {
            // The calculate button has no case in the switch, so its bundle is built but not used
            // on this path.
            BankDepositCalcActivity.calculateDeposit(activity);
        }
        else
        {
            // Every other click opens the selection list with request code 12, using whatever data
            // and title the switch put in the bundle.
            ActivityNavigator.startActivityForResultFade(activity, BaseSelectListActivity.class, 12, bundle);
        }
    }
}
