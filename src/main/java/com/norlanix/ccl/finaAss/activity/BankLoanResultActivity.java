/*
 * Shows a bank-loan result that arrives in intent extras. onRefresh copies each extra that is
 * present into the fields, and initLayout binds those fields to the views. initLayout then hands
 * the month strings to a LoanResultAdapter for the list. initLayout reads what onRefresh stored,
 * so it depends on onRefresh having run first. The amount line shows the minimum monthly payment
 * for one repayment type and the total repayment for every other type.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.finaAss.adapter.LoanResultAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BankLoanResultActivity extends BaseActivity
{
	private TextView totalInterestView; //总利息
	private TextView amountLabel;
	private TextView amountView; //月最低还款额/总还款额
	private ListView monthList;
	ImageButton backButton;
	private String yearRate; //年利率

	private String repaymentType;

	private double totalInterest; //总利息
	private double totalAmount; //总还款金额
	private String lastAmount; //最后一个月还款
	private String lastInterest; //最后一个月利息
	private String lessAmount; //月最低还款额

	/**
	 * Month rows read from the string-list extra, passed unchanged to LoanResultAdapter.
	 */
	private ArrayList monthData;

	/**
	 * The "#.00" pattern always gives two decimals but no forced integer digit: 1234.567 becomes
	 * "1234.57", 0.5 becomes ".50" and 0 becomes ".00".
	 */
	private static String formatAmount(double amt)
	{
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(amt);
	}
	/**
	 * Cuts extra decimals instead of rounding. For "12.3456" the dot is at 2, the length 7 is at
	 * least 5, so the result is "12.34". "12.3" and "12" come back unchanged.
	 */
	public static String truncateDecimals(String amt)
	{
		// 最多保留两位小数
		if(amt.contains(".") && amt.length() >= amt.indexOf(".") + 3)
		{
			amt = amt.substring(0,amt.indexOf(".") + 3);
		}
		return amt;
	}
	@Override
	public final void onRefresh() {
		// Extras may be absent. Each key only overwrites its field when present; otherwise strings
		// stay null and doubles stay 0.0.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			if(bundle.containsKey("MSG_BUNDLE_KEY_YEAR_RATE"))
			{
				yearRate = bundle.getString("MSG_BUNDLE_KEY_YEAR_RATE");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_REPAYMENT_TYPE"))
			{
				repaymentType = bundle.getString("MSG_BUNDLE_KEY_REPAYMENT_TYPE");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_LAST_AMT"))
			{
				lastAmount = bundle.getString("MSG_BUNDLE_KEY_RESULT_LAST_AMT");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_LAST_INT"))
			{
				lastInterest = bundle.getString("MSG_BUNDLE_KEY_RESULT_LAST_INT");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_LESS_AMT"))
			{
				lessAmount = bundle.getString("MSG_BUNDLE_KEY_RESULT_LESS_AMT");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_MONTH_DATA"))
			{
				monthData = bundle.getStringArrayList("MSG_BUNDLE_KEY_RESULT_MONTH_DATA");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_TOTAL_AMT"))
			{
				totalAmount = bundle.getDouble("MSG_BUNDLE_KEY_RESULT_TOTAL_AMT");
			}
			if(bundle.containsKey("MSG_BUNDLE_KEY_RESULT_TOTAL_INT"))
			{
				totalInterest = bundle.getDouble("MSG_BUNDLE_KEY_RESULT_TOTAL_INT");
			}
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_bankloanresult);
		totalInterestView = (TextView) findViewById(R.id.text_total_int);
		amountLabel = (TextView) findViewById(R.id.text_total_amt_label);
		amountView = (TextView) findViewById(R.id.text_total_amt);
		monthList = (ListView) findViewById(R.id.list_loan_result_month);
		backButton = (ImageButton) findViewById(R.id.image_back);
		backButton.setOnClickListener(new LoanResultBackListener(this));
		totalInterestView.setText(formatAmount(totalInterest));
		// The third entry of BankLoanActivity.repaymentTypes selects the minimum-payment display,
		// which is truncated by truncateDecimals. Other types show the total, which is rounded by
		// formatAmount.
		if(repaymentType.equals(BankLoanActivity.repaymentTypes[2]))
		{
			amountView.setText(truncateDecimals(lessAmount));
			amountLabel.setText("月最低还款额:");
		}
		else
		{
			amountView.setText(formatAmount(totalAmount));
			amountLabel.setText("总还款额:");
		}
		
		LoanResultAdapter adapter = new LoanResultAdapter(monthData,this);
		monthList.setAdapter(adapter);
	}

	@Override
	public final void onBackHome() {
		// Finishes without setting a result.
		finish();
	}

	@Override
	public final void restartLocating() {
	}

}
