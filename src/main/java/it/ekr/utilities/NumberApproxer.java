/*
 * Rounds doubles to a given number of decimals, three by default, in three ways: half up, toward
 * negative infinity, and toward positive infinity.
 */
package it.ekr.utilities;

/**
 * Collection of methods in order to give better precision for double numbers
 */
public class NumberApproxer {
    public static final int DEFAULT_NUM_OF_DECIMALS = 3;

    public static double approx(double number) {
        return approx(number, DEFAULT_NUM_OF_DECIMALS);
    }

    public static double approx(double number, int numOfDecimals) {
        double pow = Math.pow(10, numOfDecimals);
        return Math.round(number * pow) / pow;
    }

    public static double truncate(double number) {
        return truncate(number, DEFAULT_NUM_OF_DECIMALS);
    }

    public static double truncate(double number, int numOfDecimals) {
        double pow = Math.pow(10, numOfDecimals);
        // The 1e-6 nudge absorbs binary error: 0.29 * 100 is 28.999999999999996, which floors to
        // 28 without it but gives 0.29 with it.
        return Math.floor(number * pow + 1e-6) / pow;
    }

    public static double upper(double number) {
        return upper(number, DEFAULT_NUM_OF_DECIMALS);
    }

    public static double upper(double number, int numOfDecimals) {
        double pow = Math.pow(10, numOfDecimals);
        return Math.ceil(number * pow - 1e-6) / pow;
    }
}
