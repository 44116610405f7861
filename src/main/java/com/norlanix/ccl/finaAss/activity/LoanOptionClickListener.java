/*
 * Handles clicks on the loan calculator's buttons. For the loan type and repayment type buttons,
 * it builds a list of SelectRadioPo choices from the activity's static arrays and hands it to
 * BankLoanActivity.startSelectList. The term button opens a duration dialog, and the calculate
 * button runs the loan calculation. The repayment list depends on the loan type already chosen in
 * the activity.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.po.SelectRadioPo;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.util.ArrayList;

/**
 * 贷款选项点击监听
 * 
 */
final class LoanOptionClickListener implements View.OnClickListener
{
    final BankLoanActivity activity;

    private LoanOptionClickListener(BankLoanActivity activity)
    {
        this.activity = activity;
    }

    LoanOptionClickListener(BankLoanActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    public final void onClick(View v)
    {
        int vId = v.getId();
        ArrayList<SelectRadioPo> items = null;

        switch (vId)
        {
            case R.id.select_loan_type:
                final int loanTypeLen = BankLoanActivity.loanTypes.length;
                items = new ArrayList<SelectRadioPo>(loanTypeLen);
                for (int i = 0; i < loanTypeLen; i++)
                {
                    SelectRadioPo selectRadioPo = new SelectRadioPo();
                    selectRadioPo.setRadioValue(BankLoanActivity.loanTypes[i]);
                    items.add(selectRadioPo);
                }
                // The clicked view id is passed on with the list, tagging which button the
                // selection belongs to.
                BankLoanActivity.startSelectList(activity, items, "选择贷款方式", vId);
                break;
            case R.id.select_loan_duration:
                // The duration is picked in a wheel dialog rather than a list;
                // LoanTermConfirmListener handles its confirm button.
                BankLoanActivity.showLoanDurationDialog(activity);
                break;
            case R.id.select_loan_repayment_type:
                // The repayment choices depend on the loan type, so an empty selection stops here
                // with a toast and opens nothing.
                if (StringUtil.isEmpty(activity.selectedLoanType))
                {
                    ToastHelper.showShort(activity, "请先选择贷款方式");
                }
                else
                {
                    // The first loan type offers loanRepaymentNames and the second offers
                    // repaymentTypes. A non-empty type matching neither leaves items null when it
                    // is passed on below.
                    if (activity.selectedLoanType.equals(BankLoanActivity.loanTypes[0]))
                    {
                        final int repaymentLen = BankLoanActivity.loanRepaymentNames.length;
                        items = new ArrayList<SelectRadioPo>(repaymentLen);

                        for (int i = 0; i < repaymentLen; i++)
                        {
                            SelectRadioPo selectRadioPo = new SelectRadioPo();
                            selectRadioPo.setRadioValue(BankLoanActivity.loanRepaymentNames[i]);
                            items.add(selectRadioPo);
                        }
                    }
                    else if (activity.selectedLoanType.equals(BankLoanActivity.loanTypes[1]))
                    {
                        final int repaymentLen = BankLoanActivity.repaymentTypes.length;
                        items = new ArrayList<SelectRadioPo>(repaymentLen);
                        for (int i = 0; i < repaymentLen; i++)
                        {
                            SelectRadioPo selectRadioPo = new SelectRadioPo();
                            selectRadioPo.setRadioValue(BankLoanActivity.repaymentTypes[i]);
                            items.add(selectRadioPo);
                        }
                    }
                    BankLoanActivity.startSelectList(activity, items, "选择还款方式", vId);
                }
                break;
            case R.id.btn_loan:
                // Ids with no case here are ignored.
                BankLoanActivity.calculateLoan(activity);
                break;
        }
    }
}
