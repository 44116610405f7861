package com.norlanix.ccl.base.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Deposit and loan maths for the calculators. Amounts, month counts and rates are the screens'
 * strings; a rate is an annual percentage such as "3.25", and a blank rate (not synchronised yet)
 * counts as 0. Loan schedule rows are String[]{principal, interest, payment, remaining balance}
 * in plain decimals rounded half-up to cents; the last month settles the whole balance.
 */
public final class FinanceCalculator {

	private FinanceCalculator() {
	}

	/**
	 * 活期: interest only, amount × rate% × days / 360, for the days from {@code from} to {@code to}
	 * ("yyyy-MM-dd", unpadded parts accepted). 0 when {@code to} is not after {@code from}.
	 */
	public static double currentDepositInterest(String amount, String from, String to, String rate) {
		long days = daysBetween(from, to);
		if (days <= 0) {
			return 0;
		}
		return BigDecimalMath.divide(BigDecimalMath.multiplyAll(amount, rate(rate), String.valueOf(days)), 36000);
	}

	/** 整存整取: interest only, amount × rate% × months / 12. */
	public static double fixedDepositInterest(String amount, String rate, String months) {
		return BigDecimalMath.divide(BigDecimalMath.multiplyAll(amount, rate(rate), months), 1200);
	}

	/**
	 * 零存整取: interest only on a monthly deposit A kept n months, A × n(n+1)/2 × rate% / 12
	 * (each deposit earns for the months it stays).
	 */
	public static double installmentDepositInterest(String monthlyAmount, String months, String rate) {
		int n = Integer.parseInt(months);
		return BigDecimalMath.divide(
				BigDecimalMath.multiplyAll(monthlyAmount, String.valueOf(n), String.valueOf(n + 1), rate(rate)), 2400);
	}

	/** 整存零取: the amount of each withdrawal, amount ÷ (months ÷ months between withdrawals). */
	public static double withdrawalAmount(String amount, String rate, String months, String frequencyMonths) {
		return BigDecimalMath.divide(BigDecimalMath.multiplyAll(amount, frequencyMonths), Double.parseDouble(months));
	}

	/**
	 * 等额本息: the same payment M = P·r(1+r)^n / ((1+r)^n − 1) each month (P/n when r is 0), r the
	 * monthly rate. Returns {total interest, total paid, rows}.
	 */
	public static Object[] equalInstallmentRepayment(String amount, int months, String rate) {
		BigDecimal principal = new BigDecimal(amount);
		BigDecimal r = monthlyRate(rate);
		Object[] schedule = schedule(principal, r, months, annuity(principal, r, months), null);
		return new Object[] { schedule[2], schedule[3], schedule[4] };
	}

	/**
	 * 等额本金: the same principal P/n each month plus the month's interest on the balance. Returns
	 * {total interest, total paid, rows}.
	 */
	public static Object[] equalPrincipalRepayment(String amount, int months, String rate) {
		BigDecimal principal = new BigDecimal(amount);
		BigDecimal part = principal.divide(BigDecimal.valueOf(months), 2, BigDecimal.ROUND_HALF_UP);
		Object[] schedule = schedule(principal, monthlyRate(rate), months, null, part);
		return new Object[] { schedule[2], schedule[3], schedule[4] };
	}

	/**
	 * 自由还款: any monthly payment not below the minimum. The minimum is the 等额本息 payment for
	 * the same term cut down to a whole yuan; the schedule pays exactly the minimum in months 1 to
	 * n−1, and month n pays the balance left plus its interest. Returns {minimum payment, last
	 * payment, last interest, total interest, rows}.
	 */
	public static Object[] freeRepayment(String amount, String months, String rate) {
		BigDecimal principal = new BigDecimal(amount);
		BigDecimal r = monthlyRate(rate);
		int n = Integer.parseInt(months);
		BigDecimal minimum = annuity(principal, r, n).setScale(0, BigDecimal.ROUND_DOWN).setScale(2);
		Object[] schedule = schedule(principal, r, n, minimum, null);
		return new Object[] { minimum.toPlainString(), schedule[0], schedule[1], schedule[2], schedule[4] };
	}

	/** 等额本息 payment, rounded half-up to cents. */
	private static BigDecimal annuity(BigDecimal principal, BigDecimal r, int months) {
		if (r.signum() == 0) {
			return principal.divide(BigDecimal.valueOf(months), 2, BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal growth = new BigDecimal(Double.toString(BigDecimalMath.power(BigDecimal.ONE.add(r).toPlainString(), months)));
		return principal.multiply(r).multiply(growth).divide(growth.subtract(BigDecimal.ONE), 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Month by month: interest = balance × r (to cents), principal = the fixed part, or payment −
	 * interest; the last month takes the whole balance. Returns {last payment, last interest, total
	 * interest, total paid, rows}.
	 */
	private static Object[] schedule(BigDecimal principal, BigDecimal r, int months, BigDecimal payment,
			BigDecimal principalPart) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		BigDecimal balance = principal;
		BigDecimal totalInterest = BigDecimal.ZERO.setScale(2);
		BigDecimal totalPaid = BigDecimal.ZERO.setScale(2);
		BigDecimal interest = totalInterest;
		BigDecimal paid = totalPaid;
		for (int month = 1; month <= months; month++) {
			interest = balance.multiply(r).setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal part;
			if (month == months) {
				part = balance;
			} else if (principalPart != null) {
				part = principalPart;
			} else {
				part = payment.subtract(interest);
			}
			paid = part.add(interest);
			balance = balance.subtract(part);
			totalInterest = totalInterest.add(interest);
			totalPaid = totalPaid.add(paid);
			rows.add(new String[] { part.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), interest.toPlainString(),
					paid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
					balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() });
		}
		return new Object[] { paid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), interest.toPlainString(),
				totalInterest.toPlainString(), totalPaid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
				rows };
	}

	private static BigDecimal monthlyRate(String rate) {
		return new BigDecimal(BigDecimalMath.divideToString(rate(rate), "1200"));
	}

	private static String rate(String rate) {
		return rate == null || rate.trim().length() == 0 ? "0" : rate.trim();
	}

	private static long daysBetween(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return (format.parse(to).getTime() - format.parse(from).getTime()) / 86400000L;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
