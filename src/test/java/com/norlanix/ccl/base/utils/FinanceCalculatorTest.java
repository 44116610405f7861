package com.norlanix.ccl.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class FinanceCalculatorTest {

	/** Deposit interest, worked by hand. */
	@Test
	public void depositInterests() {
		// 活期 2024-01-01 to 2024-3-1: 31 + 29 = 60 days; 10000 × 0.36% × 60 / 360 = 6.
		assertEquals(6.0, FinanceCalculator.currentDepositInterest("10000", "2024-01-01", "2024-3-1", "0.36"), 1e-9);
		// A date before today earns nothing.
		assertEquals(0.0, FinanceCalculator.currentDepositInterest("10000", "2024-03-01", "2024-2-1", "0.36"), 0);
		// 整存整取 24 months: 10000 × 3.25% × 24 / 12 = 650.
		assertEquals(650.0, FinanceCalculator.fixedDepositInterest("10000", "3.25", "24"), 1e-9);
		// 零存整取 100 a month for 12 months: 100 × (12 × 13 / 2 = 78) month-units = 7800 × 3.1% / 12 = 20.15.
		assertEquals(20.15, FinanceCalculator.installmentDepositInterest("100", "12", "3.1"), 1e-9);
		// 整存零取 12000 over 12 months, every 3 months: 12 / 3 = 4 withdrawals of 3000.
		assertEquals(3000.0, FinanceCalculator.withdrawalAmount("12000", "2.85", "12", "3"), 1e-9);
		// A rate not synchronised yet ("") counts as 0.
		assertEquals(0.0, FinanceCalculator.fixedDepositInterest("10000", "", "12"), 0);
	}

	/**
	 * 1000 at 12% a year (r = 1% a month) over 2 months: M = 1000 × 0.01 × 1.0201 / 0.0201 = 507.5124 → 507.51.
	 * Month 1: interest 10.00, principal 497.51, balance 502.49. Month 2: interest 5.0249 → 5.02, principal 502.49.
	 */
	@Test
	public void equalInstallmentSchedule() {
		Object[] result = FinanceCalculator.equalInstallmentRepayment("1000", 2, "12");
		assertEquals("15.02", result[0].toString());
		assertEquals("1015.02", result[1].toString());
		ArrayList<?> rows = (ArrayList<?>) result[2];
		assertArrayEquals(new String[] { "497.51", "10.00", "507.51", "502.49" }, (String[]) rows.get(0));
		assertArrayEquals(new String[] { "502.49", "5.02", "507.51", "0.00" }, (String[]) rows.get(1));
		// The published figure for 100000 at 6.55% over 20 years is 748.52 a month.
		rows = (ArrayList<?>) FinanceCalculator.equalInstallmentRepayment("100000", 240, "6.55")[2];
		assertEquals("748.52", ((String[]) rows.get(0))[2]);
		assertEquals("0.00", ((String[]) rows.get(239))[3]);
		// No rate: 1000 / 3 = 333.33 twice, the last month takes the remaining 333.34.
		rows = (ArrayList<?>) FinanceCalculator.equalInstallmentRepayment("1000", 3, "")[2];
		assertArrayEquals(new String[] { "333.34", "0.00", "333.34", "0.00" }, (String[]) rows.get(2));
	}

	/** Same loan, 等额本金: 500 a month; interest 1000 × 1% = 10, then 500 × 1% = 5; ΣI = 1000 × 0.01 × 3 / 2 = 15. */
	@Test
	public void equalPrincipalSchedule() {
		Object[] result = FinanceCalculator.equalPrincipalRepayment("1000", 2, "12");
		assertEquals("15.00", result[0].toString());
		assertEquals("1015.00", result[1].toString());
		ArrayList<?> rows = (ArrayList<?>) result[2];
		assertArrayEquals(new String[] { "500.00", "10.00", "510.00", "500.00" }, (String[]) rows.get(0));
		assertArrayEquals(new String[] { "500.00", "5.00", "505.00", "0.00" }, (String[]) rows.get(1));
	}

	/**
	 * Same loan, 自由还款: minimum = 507.51 cut to 507. Month 1: interest 10, principal 497, balance 503.
	 * Month 2 pays 503 + 503 × 1% = 5.03 → 508.03. Total interest 15.03.
	 */
	@Test
	public void freeRepaymentSchedule() {
		Object[] result = FinanceCalculator.freeRepayment("1000", "2", "12");
		assertEquals("507.00", result[0].toString());
		assertEquals("508.03", result[1].toString());
		assertEquals("5.03", result[2].toString());
		assertEquals("15.03", result[3].toString());
		ArrayList<?> rows = (ArrayList<?>) result[4];
		assertArrayEquals(new String[] { "497.00", "10.00", "507.00", "503.00" }, (String[]) rows.get(0));
		assertArrayEquals(new String[] { "503.00", "5.03", "508.03", "0.00" }, (String[]) rows.get(1));
	}
}
