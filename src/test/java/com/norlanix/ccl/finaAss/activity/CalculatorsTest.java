/*
 * Drives the four calculator screens (card repayment, instalment, deposit and loan) through their
 * buttons, pickers and wheel dialogs. Each test checks either the intent extras a form sends or
 * the result screen reached with Drive.follow. Deposit and loan rates are string preferences
 * written by rate before the screen opens. pick and toast come from Screens. confirm presses a
 * wheel dialog's positive button and idles the main looper so its choice is applied.
 */
package com.norlanix.ccl.finaAss.activity;

import static com.norlanix.ccl.finaAss.activity.Screens.cells;
import static com.norlanix.ccl.finaAss.activity.Screens.pick;
import static com.norlanix.ccl.finaAss.activity.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.view.wheel.WheelView;
import com.norlanix.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	@Before
	public void fresh() {
		Drive.freshApp();
	}

	/**
	 * 2500 at 1000 a month, 1.5 % a month on the balance. Month 1: interest 37.5, left 2500 − 1000
	 * + 37.5 = 1537.5. Month 2: interest 1537.5 × 1.5 % = 23.0625 → 23.1, left 560.5625 → 560.6.
	 * Month 3 pays the 560.6 left. Interest 60.5625 → 60.6, total 2560.6.
	 */
	@Test
	public void repaymentSchedule() {
		BankCalcReplymentActivity form = Drive.open(BankCalcReplymentActivity.class, new Intent());
		form.amountInput.setText("2500");
		form.monthlyInput.setText("1000");
		form.calcButton.performClick();
		CreditReplymentActivity result = (CreditReplymentActivity) Drive.follow(form);

		assertEquals("每月还款￥1000.0，3个月还清\n总还款￥2560.6，总利息￥60.6", result.messageView.getText().toString());
		TableLayout table = result.replymentTable;
		// The table holds a header row plus one row per month, so 3 months give 4 children.
		assertEquals(4, table.getChildCount());
		assertEquals("第1月|1000.0|37.5|1537.5", cells(table.getChildAt(1)));
		assertEquals("第2月|1000.0|23.1|560.6", cells(table.getChildAt(2)));
		// The last month pays only the 560.6 left, and its interest and balance columns read 0.
		assertEquals("第3月|560.6|0|0", cells(table.getChildAt(3)));
	}

	/** Empty amounts take 10000 and 1000; a monthly amount below a tenth is raised to it; over the total, capped. */
	@Test
	public void repaymentInputRules() {
		BankCalcReplymentActivity form = Drive.open(BankCalcReplymentActivity.class, new Intent());
		// Empty fields send the defaults 10000 and 1000 with no toast, since 1000 is exactly a
		// tenth of 10000.
		assertEquals("10000.0/1000.0", repaymentExtras(form));
		assertNull(toast());
		form.amountInput.setText("3000");
		form.monthlyInput.setText("100");
		// 100 is below 3000 / 10 = 300, so 300 is sent along with the input-error toast.
		assertEquals("3000.0/300.0", repaymentExtras(form));
		assertEquals(form.getString(R.string.creditass_input_error_tip), toast());
		form.monthlyInput.setText("5000");
		// 5000 exceeds the 3000 total, so the monthly amount is capped at 3000.
		assertEquals("3000.0/3000.0", repaymentExtras(form));

		form.amountInput.setText("2000000");
		form.calcButton.performClick();
		// 2000000 starts no result screen.
		assertNull(shadowOf(form).getNextStartedActivity());
		form.amountInput.setText(".");
		form.calcButton.performClick();
		// A lone "." can't be parsed as an amount, so it gets this toast and no screen is started.
		assertEquals("请您输入正常的金额!", toast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/**
	 * Each call consumes the next started intent, so every call sees only the intent from its own
	 * click; the floats print as "3000.0".
	 */
	private static String repaymentExtras(BankCalcReplymentActivity form) {
		form.calcButton.performClick();
		Bundle extras = shadowOf(form).getNextStartedActivity().getExtras();
		return extras.getFloat("total") + "/" + extras.getFloat("perMon");
	}

	/**
	 * 交通银行 6期, 8000: 6500 and up takes the 0.70 % row (fee type 2, spread over the periods).
	 * Each period (6 × 0.0070 + 1) × 8000 / 6 = 8336 / 6 = 1389.33; total 8336, interest 336.
	 */
	@Test
	public void instalmentResult() {
		BankCalcStagePayActivity form = Drive.open(BankCalcStagePayActivity.class, new Intent());
		form.bankButton.performClick();
		pick(form, "交通银行");
		// Picking 交通银行 shows its two rate rows with their lower bounds, 1500 and 6500.
		assertEquals("交易金额达1500元分期手续费为0.72%;交易金额达6500元分期手续费为0.70%.", form.bankInfoText.getText().toString());
		form.stageButton.performClick();
		pick(form, "6期");
		form.amountInput.setText("8000");
		form.calcButton.performClick();
		CalculateResultsActivity result = (CalculateResultsActivity) Drive.follow(form);

		assertEquals("￥8000.0", result.stageAmountView.getText().toString());
		assertEquals("￥8336.0", result.totalAmountView.getText().toString());
		assertEquals("6期", result.stageNumView.getText().toString());
		assertEquals("￥336.0", result.interestView.getText().toString());
		// One is subtracted for the header row, leaving one row per period.
		assertEquals(6, result.resultTable.getChildCount() - 1);
		assertEquals("第1期|1389.33", cells(result.resultTable.getChildAt(1)));
		assertEquals("第6期|1389.33", cells(result.resultTable.getChildAt(6)));
	}

	/**
	 * Bank and stage must be chosen; the amount is checked against the rate row's bounds. 招商银行
	 * 3期 takes 1500 to 30000; 交通银行 6期 below 6500 takes the 0.72 % row: (6 × 0.0072 + 1) ×
	 * 1000 / 6 = 173.87. 中国银行 3期 (fee type 1, 1.95 % in the first period): 1000 / 3 = 333.33
	 * a period, the first 19.5 + 333.33 = 352.83.
	 */
	@Test
	public void instalmentRules() {
		BankCalcStagePayActivity form = Drive.open(BankCalcStagePayActivity.class, new Intent());
		// Neither the calculate button nor the stage picker works before a bank is chosen.
		form.calcButton.performClick();
		assertEquals("请选择银行!", toast());
		form.stageButton.performClick();
		assertEquals("请选择银行!", toast());
		form.bankButton.performClick();
		pick(form, "招商银行");
		form.calcButton.performClick();
		assertEquals("请选择分期期数!", toast());
		form.stageButton.performClick();
		pick(form, "3期");
		form.amountInput.setText("1000");
		form.calcButton.performClick();
		// 1000 is below 招商 3期's lower bound of 1500, and 40000 below is above its upper bound of
		// 30000.
		assertEquals("您输入的金额小于银行限定的金额下限，请重新输入", toast());
		form.amountInput.setText("40000");
		form.calcButton.performClick();
		assertEquals("您输入的金额大于银行限定的金额上限，请重新输入", toast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// (6 × 0.0072 + 1) × 1000 = 1043.2, and 1043.2 / 6 = 173.866…, which rounds to 173.87.
		assertEquals("173.87", stageExtras(form, "交通银行", "6期", "1000").getString(CalculateResultsActivity.everyAmountKey));
		Bundle firstHeavy = stageExtras(form, "中国银行", "3期", "1000");
		assertEquals("352.83", firstHeavy.getString(CalculateResultsActivity.firstAmountKey));
		assertEquals("333.33", firstHeavy.getString(CalculateResultsActivity.everyAmountKey));
	}

	/**
	 * Bank and stage are picked again before each amount, and the extras are read from the next
	 * started intent.
	 */
	private static Bundle stageExtras(BankCalcStagePayActivity form, String bank, String stage, String amount) {
		form.bankButton.performClick();
		pick(form, bank);
		form.stageButton.performClick();
		pick(form, stage);
		form.amountInput.setText(amount);
		form.calcButton.performClick();
		return shadowOf(form).getNextStartedActivity().getExtras();
	}

	/** 整存零取 12000 for a year at 3.10 %, every quarter: interest 12000 × 3.10 % = 372, 12000 ÷ (12 / 3) = 3000 a time. */
	@Test
	public void depositWithdrawnInParts() {
		// The rate is stored before the screen opens.
		rate("pref.deposit_fixed_installment_one_year", "3.10");
		BankDepositCalcActivity form = Drive.open(BankDepositCalcActivity.class, new Intent());
		form.depositTypeButton.performClick();
		pick(form, "整存零取");
		form.depositDurationButton.performClick();
		pick(form, "一年");
		form.extractDateButton.performClick();
		pick(form, "每季");
		form.depositMoneyInput.setText("12000");
		form.depositButton.performClick();

		// The rate line shows the stored "3.10" as it was written.
		assertEquals("年    利    率    :3.10%", form.yearRateView.getText().toString());
		assertEquals("所得利息金额:372.0", form.interestAmountView.getText().toString());
		assertEquals("每次支取金额:3000.0", form.accumulateAmountView.getText().toString());
	}

	/**
	 * 活期 36000 at 0.36 % to 1 January next year (wheels at year +1, month 1, day 1): 0.36 a day.
	 * 整存整取 with no amount takes the hint 10000: two years at 4.10 % gives 820, total 10820.
	 * 零存整取 100 a month for a year at 3.15 %: 1200 paid in, interest 100 × 78 month-units ×
	 * 3.15 % / 12 = 20.475, total 1220.475 → 1220.48.
	 */
	@Test
	public void depositTypes() {
		rate("pref.deposit_current", "0.36");
		rate("pref.deposit_fixed_two_years", "4.10");
		rate("pref.deposit_fixed_installment_one_year", "3.15");
		BankDepositCalcActivity form = Drive.open(BankDepositCalcActivity.class, new Intent());
		form.depositTypeButton.performClick();
		pick(form, "活期储蓄");
		form.extractDateButton.performClick();
		// Wheel item 1 is next year, month item 0 is January and day item 0 is the 1st, giving the
		// date checked below.
		AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
		((WheelView) wheels.findViewById(R.id.year_selectime)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.month_selectime)).setCurrentItem(0);
		((WheelView) wheels.findViewById(R.id.day_selectime)).setCurrentItem(0);
		confirm(wheels);
		LocalDate to = LocalDate.of(LocalDate.now().getYear() + 1, 1, 1);
		assertEquals(to.getYear() + "-1-1", form.extractDateButton.getText().toString());
		form.depositMoneyInput.setText("36000");
		form.depositButton.performClick();
		String total = form.interestAmountView.getText().toString();
		assertEquals("实得本息总额:", total.substring(0, 7));
		// 36000 × 0.36 % / 360 = 0.36 a day, so the total depends on how many days remain from
		// today to next New Year's Day.
		assertEquals(36000 + 0.36 * ChronoUnit.DAYS.between(LocalDate.now(), to), Double.parseDouble(total.substring(7)), 1e-6);
		assertEquals("年    利    率    :0.36%", form.yearRateView.getText().toString());

		form.depositTypeButton.performClick();
		pick(form, "整存整取");
		form.depositDurationButton.performClick();
		pick(form, "两年");
		// No amount is typed, so the hint 10000 is used: 10000 × 4.10 % × 2 = 820.
		form.depositButton.performClick();
		assertEquals("实得本息总额:10820.0", form.interestAmountView.getText().toString());

		form.depositTypeButton.performClick();
		pick(form, "零存整取");
		form.depositDurationButton.performClick();
		pick(form, "一年");
		form.depositMoneyInput.setText("100");
		form.depositButton.performClick();
		// Twelve payments of 100 make 1200; 1200 + 20.475 = 1220.475, shown rounded to 1220.48.
		assertEquals("实得本息总额:1220.48", form.interestAmountView.getText().toString());
		assertEquals("累计存入金额:1200.0", form.accumulateAmountView.getText().toString());
	}

	/**
	 * Each missing choice toasts and computes nothing, a term chosen for another type too; a lone
	 * "." and a day the month lacks are refused.
	 */
	@Test
	public void depositRefusals() {
		BankDepositCalcActivity form = Drive.open(BankDepositCalcActivity.class, new Intent());
		form.depositButton.performClick();
		assertEquals("请选择存款方式", toast());
		form.depositTypeButton.performClick();
		pick(form, "整存整取");
		form.depositButton.performClick();
		assertEquals("请选择储蓄存期！", toast());
		form.depositDurationButton.performClick();
		pick(form, "两年");
		form.depositMoneyInput.setText(".");
		form.depositButton.performClick();
		assertEquals("请正确输入存入金额！！！", toast());
		// After the refusal the result line holds only its label.
		assertEquals("实得本息总额:", form.interestAmountView.getText().toString());
		// another type asks for its own term
		form.depositTypeButton.performClick();
		// The term chosen for 整存整取 does not carry over, so 零存整取 asks for its own term.
		pick(form, "零存整取");
		form.depositButton.performClick();
		assertEquals("请选择储蓄存期！", toast());
		form.depositTypeButton.performClick();
		pick(form, "整存零取");
		form.depositDurationButton.performClick();
		pick(form, "三年");
		form.depositButton.performClick();
		// 整存零取 also needs a withdrawal frequency before it computes.
		assertEquals("请选择提取频度！", toast());
		form.depositTypeButton.performClick();
		pick(form, "活期储蓄");
		form.depositButton.performClick();
		assertEquals("请选择提取日期！", toast());

		form.extractDateButton.performClick();
		AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
		((WheelView) wheels.findViewById(R.id.month_selectime)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.day_selectime)).setCurrentItem(30);
		confirm(wheels);
		assertEquals("日期，选择不符合实际情况。请再次选择！", toast());
		assertEquals("选择提取日期", form.extractDateButton.getText().toString());
	}

	/**
	 * 商业贷款 for 3 years 4 months = 40 months takes the 3–5 year rate (6.00 %, r = 0.5 % a month),
	 * 等额本金 on the hint's 100000: 2500 principal a month; month 1 interest 500, pays 3000, 97500
	 * left; month 40 interest 2500 × 0.5 % = 12.50. Interest 12.5 × (40 + 39 + … + 1 = 820) = 10250,
	 * total 110250.
	 */
	@Test
	public void loanSchedule() {
		rate("pref.loan_long_one_year", "5.00");
		// The one- and five-year rates are set to other values, so picking the wrong bracket for
		// 40 months would change every figure.
		rate("pref.loan_long_three_years", "6.00");
		rate("pref.loan_long_five_years", "7.00");
		BankLoanActivity form = Drive.open(BankLoanActivity.class, new Intent());
		form.loanTypeButton.performClick();
		pick(form, "商业贷款");
		loanTerm(form, 3, 4);
		// 3 years and 4 months show as 40 months, between three and five years, so the 6.00 % rate
		// applies.
		assertEquals("40月", form.loanDurationButton.getText().toString());
		form.repaymentTypeButton.performClick();
		pick(form, "等额本金");
		form.loanButton.performClick();
		BankLoanResultActivity result = (BankLoanResultActivity) Drive.follow(form);

		assertEquals("10250.00", text(result, R.id.text_total_int));
		assertEquals("总还款额:", text(result, R.id.text_total_amt_label));
		assertEquals("110250.00", text(result, R.id.text_total_amt));
		ListView months = (ListView) result.findViewById(R.id.list_loan_result_month);
		assertEquals(40, months.getAdapter().getCount());
		// Columns are month, payment, principal, interest and balance; month 1 pays 2500 + 100000
		// × 0.5 % = 3000.
		assertEquals("1|3000.00|2500.00|500.00|97500.00", cells(months.getAdapter().getView(0, null, months)));
		assertEquals("40|2512.50|2500.00|12.50|0.00", cells(months.getAdapter().getView(39, null, months)));
	}

	/**
	 * Missing choices toast; 公积金 offers 自由还款, shown as the monthly minimum: 100000 over 12
	 * months at 6.00 %: 500 × 1.005^12 / (1.005^12 − 1) = 8606.64, cut to 8606.
	 */
	@Test
	public void loanRulesAndFreeRepayment() {
		rate("pref.loan_housing_within_five_years", "6.00");
		BankLoanActivity form = Drive.open(BankLoanActivity.class, new Intent());
		// The checks come in this order: loan type, then repayment type (whose picker also needs
		// the loan type), then term.
		form.loanButton.performClick();
		assertEquals("请选择贷款方式！！", toast());
		form.repaymentTypeButton.performClick();
		assertEquals("请先选择贷款方式", toast());
		form.loanTypeButton.performClick();
		pick(form, "公积金贷款");
		form.loanButton.performClick();
		assertEquals("请选择还贷方式！！", toast());
		form.repaymentTypeButton.performClick();
		pick(form, "自由还款");
		form.loanButton.performClick();
		assertEquals("请选择贷款期限", toast());
		// A 0-year 0-month term is refused when the wheel dialog is confirmed, before the loan
		// button is pressed.
		loanTerm(form, 0, 0);
		assertEquals("请选择期限，不能是0年0月的情况。", toast());
		form.loanMoneyInput.setText(".");
		loanTerm(form, 1, 0);
		form.loanButton.performClick();
		// With a valid term, the "." amount is refused and no result screen is started.
		assertEquals("请正确输入存入金额！！！", toast());
		assertNull(shadowOf(form).getNextStartedActivity());

		// The same click now reaches the result screen and computes on 100000, as the 8606.00
		// below shows.
		form.loanButton.performClick();
		BankLoanResultActivity result = (BankLoanResultActivity) Drive.follow(form);
		assertEquals("月最低还款额:", text(result, R.id.text_total_amt_label));
		// 8606.64 is cut to 8606.00, not rounded.
		assertEquals("8606.00", text(result, R.id.text_total_amt));
	}

	/**
	 * Wheel item indexes equal the years and months chosen, so (3, 4) reads "40月".
	 */
	private static void loanTerm(BankLoanActivity form, int years, int months) {
		form.loanDurationButton.performClick();
		AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
		((WheelView) wheels.findViewById(R.id.year_selectime)).setCurrentItem(years);
		((WheelView) wheels.findViewById(R.id.month_selectime)).setCurrentItem(months);
		confirm(wheels);
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's choice reach the form before the next
		// assertion.
		ShadowLooper.idleMainLooper();
	}

	private static void rate(String key, String value) {
		// The calculators read these keys, so rates stored here stand in for synchronised ones.
		PreferenceHelper.putStringPref(RuntimeEnvironment.getApplication(), key, value);
	}

	private static String text(BankLoanResultActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
