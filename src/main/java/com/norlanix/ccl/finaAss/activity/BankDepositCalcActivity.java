/*
 * Calculates returns for four kinds of bank deposit from an amount, a rate read from preferences
 * and the user's term, date or withdrawal-frequency choices. List picks come back through
 * onActivityResult. It records the chosen type, term and frequency in the selected* fields,
 * rewrites captions and hides or shows rows to suit the type. showExtractDateDialog offers a
 * year/month/day wheel dialog for the extract date. calculateDeposit resets the result captions,
 * validates the amount with a fallback to the input's hint, looks up the rate for the current type
 * and term, and appends the computed figures to the captions. A type must be picked before a term
 * or frequency, since picking a type clears both.
 */
package com.norlanix.ccl.finaAss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.adapter.IntentKeys;
import com.norlanix.ccl.base.utils.FinanceCalculator;
import com.norlanix.ccl.base.utils.BigDecimalMath;
import com.norlanix.ccl.view.wheel.NumericWheelAdapter;
import com.norlanix.ccl.view.wheel.WheelView;
import com.norlanix.util.DateUtil;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @Description 存币生利计算器
 * 
 *
 */
public class BankDepositCalcActivity extends BaseActivity {

	TextView depositMoneyLabel;
	EditText depositMoneyInput;
	TextView extractDateLabel;
	Button extractDateButton;
	Button depositButton;
	/**
	 * First result caption: total principal plus interest for types 0 to 2, interest alone for
	 * type index 3. calculateDeposit resets it before appending each figure.
	 */
	TextView interestAmountView;
	/**
	 * Second result line: cumulative deposits for installment savings or the per-withdrawal amount
	 * for type index 3. onActivityResult hides it for the other two types.
	 */
	TextView accumulateAmountView;
	TextView yearRateView;
	TextView durationView;
	ImageButton backButton;
	LayoutInflater layoutInflater;

	Button depositTypeButton;
	Button depositDurationButton;

	/**
	 * One listener instance is attached to all four option buttons in initLayout.
	 */
	private DepositOptionClickListener clickListener = new DepositOptionClickListener(
			this, (byte) 0);

	/**
	 * Positions matter: calculateDeposit and onActivityResult compare the selected type against
	 * each entry by index. Index 3 is the only type whose result captions read interest and
	 * per-withdrawal amount.
	 */
	public static final String[] depositTypes = new String[] { "活期储蓄",
			"整存整取", "零存整取", "整存零取", };

	/**
	 * Index-aligned with termMonths: the name at each position labels the month count at the same
	 * position.
	 */
	public static final String[] depositTermNames = new String[] { "三个月", "半年", "一年",
			"两年", "三年", "五年" };

	/**
	 * Month counts kept as strings. calculateDeposit matches selectedDuration against them to pick
	 * a fixed-deposit rate key, e.g. "24" selects the two-year key.
	 */
	public static final String[] termMonths = new String[] { "3", "6", "12",
			"24", "36", "60" };
	/**
	 * Index-aligned with installmentTermMonths, the three terms offered for types 2 and 3.
	 */
	public static final String[] termYearNames = new String[] { "一年", "三年",
			"五年" };

	/**
	 * Month counts matched against selectedDuration for both installment types, which share the
	 * same three installment rate keys.
	 */
	public static final String[] installmentTermMonths = new String[] { "12",
			"36", "60" };

	/**
	 * Index-aligned with extractFrequencyMonths: each withdrawal frequency name pairs with the
	 * month count at the same position.
	 */
	public static final String[] extractFrequencyNames = new String[] { "每月",
			"每季", "每半年" };

	public static final String[] extractFrequencyMonths = new String[] { "1",
			"3", "6" };

	/**
	 * An empty string means nothing has been chosen yet. calculateDeposit checks these fields with
	 * StringUtil.isEmpty before computing.
	 */
	String selectedDepositType = "";
	/**
	 * Holds a month count such as "12", taken from the result extra at IntentKeys.keys[0], not the
	 * displayed name.
	 */
	String selectedDuration = "";
	/**
	 * Filled only when the type is index 3. For current savings the extract date is read from the
	 * button caption instead.
	 */
	String selectedExtractDate = "";

	/**
	 * 弹出提取日期选择框
	 */
	static void showExtractDateDialog(BankDepositCalcActivity activity) {
		Calendar calendar = Calendar.getInstance();
		View view = activity.layoutInflater.inflate(R.layout.view_selectime, null);
		WheelView yearWheel = (WheelView) view.findViewById(R.id.year_selectime);
		// Years start at the current year, so the year wheel offers no earlier date.
		yearWheel.setAdapter(new NumericWheelAdapter(calendar.get(Calendar.YEAR), 2100));
		WheelView monthWheel = (WheelView) view.findViewById(R.id.month_selectime);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		// Month and day wheels wrap around, and the day wheel offers 1 to 31 whatever the month.
		monthWheel.setCyclic(true);
		WheelView dayWheel = (WheelView) view.findViewById(R.id.day_selectime);
		dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		dayWheel.setCyclic(true);
		// Handed to the confirm listener together with the three wheels; cancel goes to a separate
		// dismiss listener.
		int currentYear = calendar.get(Calendar.YEAR);
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR));
		// Wheel indices are zero-based offsets into each adapter's range. So the month index is
		// Calendar.MONTH itself and the day index is DAY_OF_MONTH minus one: on 5 March, MONTH is
		// 2 and selects value 3, and day 5 selects index 4, which shows 5.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		new AlertDialog.Builder(activity).setTitle("选择提取时间").setView(view)
				.setPositiveButton("确定", new DepositDateConfirmListener(activity, yearWheel, currentYear, monthWheel, dayWheel))
				.setNegativeButton("取消", new DepositDismissListener(activity)).show();
	}

	/**
	 * 按所选存款方式计算利率及金额
	 */
	static void calculateDeposit(BankDepositCalcActivity activity) {
		// Captions are rewritten from scratch on every call because each result is appended with
		// concat. Without this reset a second press would chain the new figure after the old one.
		if (activity.selectedDepositType.equals(depositTypes[3])) {
			activity.interestAmountView.setText("所得利息金额:");
			activity.accumulateAmountView.setText("每次支取金额:");
		} else {
			activity.interestAmountView.setText("实得本息总额:");
			activity.accumulateAmountView.setText("累计存入金额:");
		}
		// Reset for the same reason. The rate and a percent sign are appended later, so a rate of
		// "2.75" shows as the caption followed by "2.75%".
		activity.yearRateView.setText("年    利    率    :");
		String rate = "";
		// With no deposit type chosen, nothing is computed and a toast asks for one.
		if (!StringUtil.isEmpty(activity.selectedDepositType)) {
			String amount = activity.depositMoneyInput.getText().toString();
			// The pattern accepts digits with at most one dot, not a dot alone. On bad input the field
			// is cleared and amount becomes "", so the hint fallback is skipped and nothing is calculated.
			if (!StringUtil.isEmpty(amount) && !amount.matches("(?!\\.$)[0-9]*(\\.?)[0-9]*")) {
				ToastHelper.showShort(activity, "请正确输入存入金额！！！");
				activity.depositMoneyInput.setText("");
				amount = "";
			} else if (StringUtil.isEmpty(amount)) {
				// 未输入时使用提示中的默认金额
				amount = activity.depositMoneyInput.getHint().toString();
			}
			// Each type branch first checks its own required choice and shows a toast instead of
			// computing when that choice is missing.
			if (!StringUtil.isEmpty(amount)) {
				if (activity.selectedDepositType.equals(depositTypes[0])) {
					// 活期储蓄
					String extractDate = activity.extractDateButton.getText().toString();
					// The button keeps its placeholder until a date is picked, and that
					// placeholder begins with the prefix checked here, so it counts as no date.
					if (!StringUtil.isEmpty(extractDate) && !extractDate.startsWith("选择")) {
						String currentRate = PreferenceHelper.getStringPref(activity, "pref.deposit_current");
						activity.yearRateView.setText(activity.yearRateView.getText().toString().concat(currentRate).concat("%"));
						TextView view = activity.interestAmountView;
						String label = activity.interestAmountView.getText().toString();
						double principal = Double.parseDouble(amount);
						// Interest runs from today's date, formatted as yyyy-MM-dd, to the chosen
						// date. The principal is added before rounding so the caption shows the
						// total.
						view.setText(label.concat(String.valueOf(BigDecimalMath.roundToCents(FinanceCalculator.currentDepositInterest(amount,
								DateUtil.format("yyyy-MM-dd", new Date()), extractDate, currentRate) + principal))));
					} else {
						ToastHelper.showShort(activity, "请选择提取日期！");
					}
				} else if (activity.selectedDepositType.equals(depositTypes[1])) {
					// 整存整取
					if (!StringUtil.isEmpty(activity.selectedDuration)) {
						// Each month count maps to its own fixed-term preference key; a duration
						// matching none leaves rate as the empty string.
						if (activity.selectedDuration.equals(termMonths[0])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_three_months");
						} else if (activity.selectedDuration.equals(termMonths[1])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_six_months");
						} else if (activity.selectedDuration.equals(termMonths[2])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_one_year");
						} else if (activity.selectedDuration.equals(termMonths[3])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_two_years");
						} else if (activity.selectedDuration.equals(termMonths[4])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_three_years");
						} else if (activity.selectedDuration.equals(termMonths[5])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_five_years");
						}
						activity.yearRateView.setText(activity.yearRateView.getText().toString().concat(rate).concat("%"));
						TextView view = activity.interestAmountView;
						String label = activity.interestAmountView.getText().toString();
						// The shown total is principal plus the computed interest, passed through
						// roundToCents.
						double interest = FinanceCalculator.fixedDepositInterest(amount, rate, activity.selectedDuration);
						view.setText(label.concat(String.valueOf(BigDecimalMath.roundToCents(Double.parseDouble(amount) + interest))));
					} else {
						ToastHelper.showShort(activity, "请选择储蓄存期！");
					}
				} else if (activity.selectedDepositType.equals(depositTypes[2])) {
					// 零存整取
					if (!StringUtil.isEmpty(activity.selectedDuration)) {
						// Installment savings share the one-, three- and five-year installment
						// rate keys with type index 3 below.
						if (activity.selectedDuration.equals(installmentTermMonths[0])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_one_year");
						} else if (activity.selectedDuration.equals(installmentTermMonths[1])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_three_years");
						} else if (activity.selectedDuration.equals(installmentTermMonths[2])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_five_years");
						}
						activity.yearRateView.setText(activity.yearRateView.getText().toString().concat(rate).concat("%"));
						// Total paid in is the monthly amount times the month count, e.g. "500"
						// over "12" gives "6000.0". This unrounded string goes onto the cumulative
						// caption as is.
						String totalDeposit = String.valueOf(Double.parseDouble(amount) * Integer.parseInt(activity.selectedDuration));
						// Total paid in plus installment interest, rounded, goes to the first
						// caption.
						activity.interestAmountView.setText(activity.interestAmountView.getText().toString()
								.concat(String.valueOf(BigDecimalMath.roundToCents(FinanceCalculator.installmentDepositInterest(amount,
										activity.selectedDuration, rate) + Double.parseDouble(totalDeposit)))));
						activity.accumulateAmountView.setText(activity.accumulateAmountView.getText().toString().concat(totalDeposit));
					} else {
						ToastHelper.showShort(activity, "请选择储蓄存期！");
					}
				} else if (activity.selectedDepositType.equals(depositTypes[3])) {
					// 整存零取
					if (!StringUtil.isEmpty(activity.selectedDuration)) {
						if (activity.selectedDuration.equals(installmentTermMonths[0])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_one_year");
						} else if (activity.selectedDuration.equals(installmentTermMonths[1])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_three_years");
						} else if (activity.selectedDuration.equals(installmentTermMonths[2])) {
							rate = PreferenceHelper.getStringPref(activity, "pref.deposit_fixed_installment_five_years");
						}
						activity.yearRateView.setText(activity.yearRateView.getText().toString().concat(rate).concat("%"));
						// This type also needs a withdrawal frequency; without one only the rate
						// line is updated and a toast is shown.
						if (!StringUtil.isEmpty(activity.selectedExtractDate)) {
							// Unlike the other branches, the first caption shows interest alone,
							// not principal plus interest.
							activity.interestAmountView.setText(activity.interestAmountView.getText().toString()
									.concat(String.valueOf(BigDecimalMath.roundToCents(FinanceCalculator.fixedDepositInterest(amount,
											rate, activity.selectedDuration)))));
							// The second caption shows the amount paid per withdrawal, computed
							// from amount, rate, term and frequency.
							activity.accumulateAmountView.setText(activity.accumulateAmountView.getText().toString()
									.concat(String.valueOf(BigDecimalMath.roundToCents(FinanceCalculator.withdrawalAmount(amount,
											rate, activity.selectedDuration, activity.selectedExtractDate)))));
						} else {
							ToastHelper.showShort(activity, "请选择提取频度！");
						}
					} else {
						ToastHelper.showShort(activity, "请选择储蓄存期！");
					}
				}
			}
		} else {
			ToastHelper.showShort(activity, "请选择存款方式");
		}
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void initLayout() {

		// The static helpers read the view fields directly, so they work only once initLayout has
		// run and bound them.
		setContentView(R.layout.activity_bankdepositcalc);

		depositTypeButton = (Button) findViewById(R.id.select_deposit_type);
		depositDurationButton = (Button) findViewById(R.id.select_deposit_duration);
		depositMoneyLabel = (TextView) findViewById(R.id.textview_deposit_money);
		depositMoneyInput = (EditText) findViewById(R.id.edittext_deposit_money);
		extractDateLabel = (TextView) findViewById(R.id.text_extract_date);
		extractDateButton = (Button) findViewById(R.id.select_extract_date);
		depositButton = (Button) findViewById(R.id.btn_deposit);

		interestAmountView = (TextView) findViewById(R.id.text_amt_interest);
		accumulateAmountView = (TextView) findViewById(R.id.text_amt_interest_accumulate);
		yearRateView = (TextView) findViewById(R.id.text_year_rate);
		durationView = (TextView) findViewById(R.id.text_deposit_duration);
		backButton = (ImageButton) findViewById(R.id.image_back);
		backButton.setOnClickListener(new DepositBackListener(this));
		// Kept for showExtractDateDialog, which inflates the wheel layout with it.
		layoutInflater = getLayoutInflater();

		depositTypeButton.setOnClickListener(clickListener);
		depositDurationButton.setOnClickListener(clickListener);
		extractDateButton.setOnClickListener(clickListener);
		depositButton.setOnClickListener(clickListener);

		// Placeholder captions. calculateDeposit treats an extract-date caption starting with the
		// same prefix as unset.
		depositTypeButton.setText("选择存款方式");
		depositDurationButton.setText("选择储蓄存期");
		extractDateButton.setText("选择提取日期");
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

		// Only results with request code 12 and result code 10003 are handled. The returned
		// selectButtonId says which option button the pick belongs to.
		if (12 == requestCode
				&& 10003 == resultCode) {
			// Cleared on any new pick so no stale rate stays on screen.
			yearRateView.setText("年    利    率    :");
			// keys[1] carries the display name shown on the button; for terms and frequencies the
			// underlying value comes from keys[0].
			String resultName = data.getStringExtra(IntentKeys.keys[1]);
			int selectButtonId = data.getIntExtra("selectButtonId",
					0);
			// 存款类型结果回调时
			if (selectButtonId == R.id.select_deposit_type) {
				// Stored by display name, which the depositTypes comparisons in calculateDeposit
				// rely on.
				this.selectedDepositType = resultName;
				depositTypeButton.setText(resultName);
				// 按照所选择的存款类型进行UI调整
				if (resultName.equals(BankDepositCalcActivity.depositTypes[0])) {
					// 活期储蓄
					durationView.setVisibility(View.GONE);
					// Current savings has no term, so the term row is hidden and the extract-date
					// row is shown with its placeholder restored.
					depositDurationButton.setVisibility(View.GONE);
					depositMoneyLabel.setText("存入金额:");
					extractDateLabel.setVisibility(View.VISIBLE);
					extractDateButton.setVisibility(View.VISIBLE);
					extractDateLabel.setText("提取日期:");
					extractDateButton.setText("选择提取日期");
					interestAmountView.setText("实得本息总额:");
					accumulateAmountView.setVisibility(View.GONE);
				} else if (resultName.equals(depositTypes[1])) {
					// 整存整取
					durationView.setVisibility(View.VISIBLE);
					depositDurationButton.setVisibility(View.VISIBLE);
					depositMoneyLabel.setText("存入金额:");
					// Lump-sum deposits need only a term: the extract row is hidden and its
					// caption reset.
					extractDateLabel.setVisibility(View.GONE);
					extractDateButton.setVisibility(View.GONE);
					interestAmountView.setText("实得本息总额:");
					extractDateButton.setText("选择提取日期");
					accumulateAmountView.setVisibility(View.GONE);
				} else if (resultName.equals(depositTypes[2])) {
					// 零存整取
					durationView.setVisibility(View.VISIBLE);
					depositDurationButton.setVisibility(View.VISIBLE);
					// For installment savings the amount is a monthly deposit, and the cumulative
					// caption is shown.
					depositMoneyLabel.setText("每月存入金额:");
					extractDateLabel.setVisibility(View.GONE);
					extractDateButton.setVisibility(View.GONE);
					interestAmountView.setText("实得本息总额:");
					extractDateButton.setText("选择提取日期");
					accumulateAmountView.setVisibility(View.VISIBLE);
					accumulateAmountView.setText("累计存入金额:");
				} else if (resultName.equals(depositTypes[3])) {
					// 整存零取
					durationView.setVisibility(View.VISIBLE);
					depositDurationButton.setVisibility(View.VISIBLE);
					depositMoneyLabel.setText("存入金额:");
					extractDateLabel.setVisibility(View.VISIBLE);
					extractDateButton.setVisibility(View.VISIBLE);
					// Type index 3 reuses the extract-date row for withdrawal frequency,
					// relabeling both its caption and its button.
					extractDateLabel.setText("支取频度:");
					extractDateButton.setText("选择支取频度");
					interestAmountView.setText("所得利息金额:");
					accumulateAmountView.setVisibility(View.VISIBLE);
					accumulateAmountView.setText("每次支取金额:");
				}
				// Switching the deposit type makes the user pick a term (and a frequency) again and
				// clears the amount.
				depositDurationButton.setText("选择储蓄存期");
				depositMoneyInput.setText("");
				this.selectedDuration = "";
				this.selectedExtractDate = "";
			}
			// 存期结果回调
			else if (selectButtonId == R.id.select_deposit_duration) {
				depositDurationButton.setText(resultName);
				// The button shows the name, while selectedDuration keeps the month count that
				// calculateDeposit matches against termMonths or installmentTermMonths.
				this.selectedDuration = data
						.getStringExtra(IntentKeys.keys[0]);// 默认是月。
			} else if (selectButtonId == R.id.select_extract_date) {
				extractDateButton.setText(resultName);
				// The frequency value is stored only for type index 3; for other types the caption
				// alone records the pick.
				if (selectedDepositType
						.equals(BankDepositCalcActivity.depositTypes[3])) {
					this.selectedExtractDate = data
							.getStringExtra(IntentKeys.keys[0]);
				}
			}
		}

	}
}
