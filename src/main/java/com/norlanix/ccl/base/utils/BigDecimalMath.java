/*
 * Performs arithmetic through BigDecimal so that results follow the decimal text of the inputs
 * rather than their binary values. Double arguments are first turned into their decimal text with
 * Double.toString, and String arguments are parsed directly. The BigDecimal result is then turned
 * back into a double or into text. Both divisions keep 10 decimal places with half-even rounding.
 */
package com.norlanix.ccl.base.utils;

import java.math.BigDecimal;

/**
 *  This utility class provides methods for math operations (add,subtract,multiply and divide)
 *  related to BigDecimal.
 */
public final class BigDecimalMath {

    // round to 2 decimals
    public static double roundToCents(double value) {
        // Because the text of the double is parsed, 2.675 rounds half-even to 2.68 and 2.665
        // rounds to 2.66.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return bd.doubleValue();
    }

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // For example, 0.1 + 0.2 gives 0.3 here, while plain double addition gives
        // 0.30000000000000004.
        return b1.add(b2).doubleValue();
    }

    public static double power(String v, int n) {
        BigDecimal b1 = new BigDecimal(v);
        // BigDecimal.pow throws ArithmeticException for a negative n.
        return b1.pow(n).doubleValue();
    }

    public static double multiplyAll(String... v) {
        // Starting from 1 means a call with no arguments returns 1.0.
        double v1 = 1.0;

        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        for (int i = 0; i < v.length; i++) {
            b1 = b1.multiply(new BigDecimal(v[i]));
        }
        return b1.doubleValue();
    }

    /**
     * This method provides a precise multiplication (v1*v2)
     * 
     * @param v1 Value 1
     * @param v2 Value 2
     * 
     * @return the product of two values in string
     */
    public static String multiplyToString(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        // The product's scale is the sum of the input scales, so "1.50" times "2.0" gives "3.000".
        return b1.multiply(b2).toString();
    }

    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.subtract(b2).doubleValue();
    }

    // divide
    public static String divideToString(String v1, String v2) {

        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // A zero divisor throws ArithmeticException, and "1" divided by "3" gives "0.3333333333".
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.multiply(b2).doubleValue();
    }

    public static double divide(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, 10, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

}
