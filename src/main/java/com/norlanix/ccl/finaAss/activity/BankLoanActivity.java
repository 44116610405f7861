/*
 * Computes bank loan repayments from an amount, a loan type, a term in months and a repayment
 * method, then opens BankLoanResultActivity with the figures. startSelectList opens
 * BaseSelectListActivity under request code 12, and picks for the type and repayment buttons come
 * back through onActivityResult. The term comes from a year/month wheel dialog. calculateLoan
 * validates the amount with a hint fallback, checks each choice, takes an annual rate from
 * preferences by type and term, calls the matching FinanceCalculator method and packs its results
 * into a Bundle. Changing the loan type clears the repayment method and term, so both must be
 * chosen again.
 */
package com.norlanix.ccl.finaAss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.BaseSelectListActivity;
import com.norlanix.ccl.base.adapter.IntentKeys;
import com.norlanix.ccl.base.utils.FinanceCalculator;
import com.norlanix.ccl.view.wheel.NumericWheelAdapter;
import com.norlanix.ccl.view.wheel.WheelView;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.util.ArrayList;

/**
 * 
 * @Description 银行贷款
 * 
 * 
 */
public class BankLoanActivity extends BaseActivity {
	ImageButton backButton;
	Button loanTypeButton;
	Button loanDurationButton;
	Button repaymentTypeButton;
	EditText loanMoneyInput;
	Button loanButton;
	LayoutInflater layoutInflater;
	/**
	 * One listener instance is attached to all four option buttons in initLayout.
	 */
	private LoanOptionClickListener clickListener = new LoanOptionClickListener(
			this, (byte) 0);
	public static final String[] loanTypes = new String[] { "商业贷款", "公积金贷款" };

	public static final String[] loanRepaymentNames = new String[] { "等额本息",
			"等额本金" };

	/**
	 * Adds free repayment at index 2; calculateLoan compares the repayment button's caption
	 * against this array.
	 */
	public static final String[] repaymentTypes = new String[] { "等额本息",
			"等额本金", "自由还款" };

	/**
	 * Display name of the chosen type, compared against loanTypes; empty until a type is picked.
	 */
	String selectedLoanType = "";
	/**
	 * Zero means no term is chosen: calculateLoan refuses to compute until it is non-zero, and a
	 * new loan type resets it.
	 */
	int selectedLoanMonths = 0;

	/**
	 * 字符串数据连接
	 */
	private static ArrayList<String> joinStringArrays(
			ArrayList<String[]> datas) {
		// Each inner array becomes one comma-joined string with a trailing comma, e.g.
		// {"1","523.4"} gives "1,523.4,". An empty array yields the empty string, and list order
		// is kept.
		int count = datas.size();
		ArrayList<String> strings = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			String[] source = datas.get(i);
			String sources = "";
			for (String item : source) {
				sources += item + ",";
			}
			strings.add(sources);
		}
		return strings;
	}

	/**
	 * 弹出贷款期限选择框（年、月）
	 */
	static void showLoanDurationDialog(BankLoanActivity activity) {
		View view = activity.layoutInflater.inflate(R.layout.view_select_loan_duration_time, null);
		WheelView yearWheel = (WheelView) view.findViewById(R.id.year_selectime);
		// Years run 0 to 29 and months 0 to 11, both wrapping; the confirm listener receives both
		// wheels.
		yearWheel.setAdapter(new NumericWheelAdapter(0, 29));
		yearWheel.setCyclic(true);
		WheelView monthWheel = (WheelView) view.findViewById(R.id.month_selectime);
		monthWheel.setAdapter(new NumericWheelAdapter(0, 11));
		monthWheel.setCyclic(true);
		new AlertDialog.Builder(activity).setTitle("选择贷款期限").setView(view)
				.setPositiveButton("确定", new LoanTermConfirmListener(activity, yearWheel, monthWheel))
				.setNegativeButton("取消", new LoanDismissListener(activity)).show();
	}

	/**
	 * 打开选择列表页面
	 */
	static void startSelectList(BankLoanActivity activity, ArrayList list, String titleName, int selectButtonId) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("data", list);
		bundle.putString("titleName", titleName);
		// Stored under the same key that onActivityResult reads back from the result data to tell
		// which button the pick is for.
		bundle.putInt("selectButtonId", selectButtonId);
		// Request code 12 is the one onActivityResult checks.
		ActivityNavigator.startActivityForResultFade(activity, BaseSelectListActivity.class, 12, bundle);
	}

	/**
	 * 计算贷款并跳转到结果页面
	 */
	static void calculateLoan(BankLoanActivity activity) {
		String amount = activity.loanMoneyInput.getText().toString();
		// Digits with at most one dot pass, e.g. "12.5" or ".5". A lone "." or "1.2.3" fails,
		// clears the input and leaves amount empty, so the toast below fires.
		if (!StringUtil.isEmpty(amount) && !amount.matches("(?!\\.$)[0-9]*(\\.?)[0-9]*")) {
			ToastHelper.showShort(activity, "请正确输入存入金额！！！");
			activity.loanMoneyInput.setText("");
			amount = "";
		} else if (StringUtil.isEmpty(amount)) {
			// 未输入时使用提示中的默认金额
			amount = activity.loanMoneyInput.getHint().toString();
		}
		// Checks run in the order amount, loan type, repayment method, term; the first missing one
		// gets a toast and nothing more happens.
		if (StringUtil.isEmpty(amount)) {
			ToastHelper.showShort(activity, "请正确输入存入金额！！！");
		} else if (StringUtil.isEmpty(activity.selectedLoanType)) {
			ToastHelper.showShort(activity, "请选择贷款方式！！");
		} else {
			String repaymentType = activity.repaymentTypeButton.getText().toString();
			// The repayment method is held only as button text. The placeholder set in initLayout
			// and onActivityResult starts with this prefix.
			if (repaymentType.startsWith("请选择")) {
				ToastHelper.showShort(activity, "请选择还贷方式！！");
			} else if (activity.selectedLoanMonths == 0) {
				ToastHelper.showShort(activity, "请选择贷款期限");
			} else {
				String yearRate = "";
				// Commercial loans use five term bands, so 24 months falls past 12 and within 36
				// and takes pref.loan_long_one_year. Housing-fund loans split only at 60 months.
				if (activity.selectedLoanType.equals(loanTypes[0])) {
					// 商业贷款
					if (activity.selectedLoanMonths <= 6) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_short_six_months");
					} else if (activity.selectedLoanMonths <= 12) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_short_one_year");
					} else if (activity.selectedLoanMonths <= 36) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_long_one_year");
					} else if (activity.selectedLoanMonths <= 60) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_long_three_years");
					} else if (activity.selectedLoanMonths > 60) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_long_five_years");
					}
				} else if (activity.selectedLoanType.equals(loanTypes[1])) {
					// 公积金贷款
					if (activity.selectedLoanMonths <= 60) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_housing_within_five_years");
					} else if (activity.selectedLoanMonths > 60) {
						yearRate = PreferenceHelper.getStringPref(activity, "pref.loan_housing_over_five_years");
					}
				}
				Object[] results;
				// Equal-installment and equal-principal take the month count as an int, free
				// repayment as a string.
				if (repaymentType.equals(repaymentTypes[0])) {
					results = FinanceCalculator.equalInstallmentRepayment(amount, activity.selectedLoanMonths, yearRate);
				} else if (repaymentType.equals(repaymentTypes[1])) {
					results = FinanceCalculator.equalPrincipalRepayment(amount, activity.selectedLoanMonths, yearRate);
				} else if (repaymentType.equals(repaymentTypes[2])) {
					results = FinanceCalculator.freeRepayment(amount, String.valueOf(activity.selectedLoanMonths), yearRate);
				} else {
					results = null;
				}
				Bundle bundle = new Bundle();
				bundle.putString("MSG_BUNDLE_KEY_YEAR_RATE", yearRate);
				bundle.putString("MSG_BUNDLE_KEY_REPAYMENT_TYPE", repaymentType);
				// Free repayment's result array is read at five positions, the last a list of
				// per-month string arrays. The other methods' arrays are read at three, with total
				// interest at 0, total amount at 1 and the per-month list at 2.
				if (repaymentType.equals(repaymentTypes[2])) {
					bundle.putString("MSG_BUNDLE_KEY_RESULT_LESS_AMT", results[0].toString());
					bundle.putString("MSG_BUNDLE_KEY_RESULT_LAST_AMT", results[1].toString());
					bundle.putString("MSG_BUNDLE_KEY_RESULT_LAST_INT", results[2].toString());
					bundle.putDouble("MSG_BUNDLE_KEY_RESULT_TOTAL_INT", Double.parseDouble(results[3].toString()));
					// Per-month arrays are flattened to comma-joined strings so they fit in the
					// Bundle as a string list.
					bundle.putStringArrayList("MSG_BUNDLE_KEY_RESULT_MONTH_DATA", joinStringArrays((ArrayList) results[4]));
				} else {
					bundle.putDouble("MSG_BUNDLE_KEY_RESULT_TOTAL_INT", Double.parseDouble(results[0].toString()));
					bundle.putDouble("MSG_BUNDLE_KEY_RESULT_TOTAL_AMT", Double.parseDouble(results[1].toString()));
					bundle.putStringArrayList("MSG_BUNDLE_KEY_RESULT_MONTH_DATA", joinStringArrays((ArrayList) results[2]));
				}
				ActivityNavigator.startActivityWithExtras(activity, BankLoanResultActivity.class, bundle);
			}
		}
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void initLayout() {

		setContentView(R.layout.activity_bankloan);
		loanTypeButton = (Button) findViewById(R.id.select_loan_type);
		loanDurationButton = (Button) findViewById(R.id.select_loan_duration);
		repaymentTypeButton = (Button) findViewById(R.id.select_loan_repayment_type);
		loanButton = (Button) findViewById(R.id.btn_loan);
		loanMoneyInput = (EditText) findViewById(R.id.edittext_loan_money);
		backButton = (ImageButton) findViewById(R.id.image_back);
		backButton.setOnClickListener(new LoanBackClickListener(this));
		layoutInflater = getLayoutInflater();

		loanTypeButton.setOnClickListener(clickListener);
		loanDurationButton.setOnClickListener(clickListener);
		repaymentTypeButton.setOnClickListener(clickListener);
		loanButton.setOnClickListener(clickListener);

		loanTypeButton.setText("请选择贷款方式");
		loanDurationButton.setText("请选择贷款期限");
		// calculateLoan's repayment check recognises this placeholder as unset.
		repaymentTypeButton.setText("请选择还款方式");

	}

	@Override
	public final void onBackHome() {
		finish();
	}

	@Override
	public final void restartLocating() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only picks from the list page; the term comes from the wheel dialog instead.
		if (12 == requestCode && 10003 == resultCode) {
			String resultName = data.getStringExtra(IntentKeys.keys[1]);
			int selectButtonId = data.getIntExtra("selectButtonId",
					0);
			// 选择结果回调时
			if (selectButtonId == R.id.select_loan_repayment_type) {
				// The repayment method is kept only as this caption, which calculateLoan reads.
				repaymentTypeButton.setText(resultName);
			} else if (selectButtonId == R.id.select_loan_type) {
				loanTypeButton.setText(resultName);
				this.selectedLoanType = resultName;
				// A new loan type clears the repayment method and term, so both are chosen again
				// for it.
				repaymentTypeButton.setText("请选择还款方式");
				loanDurationButton.setText("请选择贷款期限");
				selectedLoanMonths = 0;
			}
		}

	}
}
