package com.norlanix.ccl.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigDecimalMathTest {

	/** The calculators show amounts rounded to cents, half to even from the decimal form. */
	@Test
	public void roundsToCentsHalfEvenFromTheDecimalForm() {
		assertEquals(2.68, BigDecimalMath.roundToCents(2.675), 0);
		assertEquals(2.66, BigDecimalMath.roundToCents(2.665), 0);
		assertEquals(1234.57, BigDecimalMath.roundToCents(1234.5678), 0);
	}

	/** Quotients keep ten decimals, so repeated fractions don't grow without end. */
	@Test
	public void dividesToTenDecimals() {
		assertEquals("0.3333333333", BigDecimalMath.divideToString("1", "3"));
		assertEquals(0.6666666667, BigDecimalMath.divide(2, 3), 0);
	}
}
