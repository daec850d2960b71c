/*
 * Parses and formats numbers held as strings. Every int and float parser goes through parseNumber,
 * which turns empty or malformed input into 0. Every formatter goes through formatPrice, which
 * always gives two decimals.
 */
package com.evtevia.shopassistant.utils;

import java.util.Locale;

/**
 * 字符串与数字的转换
 */
public class MyStringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** 整数或小数 */
    public static boolean isNumber(String s) {
        // "-3.5" and "12" match, while ".5", "1." and "+2" do not.
        return !isEmpty(s) && s.matches("-?\\d+(\\.\\d+)?");
    }

    /** 价格、库存：非负，最多两位小数 */
    public static boolean isNumeric(String s) {
        // Allows zero to two decimal digits after the point, so "12." and "12.50" match; negatives
        // and three decimals do not.
        return !isEmpty(s) && s.matches("\\d+(\\.\\d{0,2})?");
    }

    public static int parseInt(String s) {
        // The cast truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3.
        return (int) parseNumber(s);
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static float parseFloat(String s) {
        return (float) parseNumber(s);
    }

    public static float toFloat(String s) {
        return parseFloat(s);
    }

    /** 解析失败时为 0 */
    public static double parseNumber(String s) {
        try {
            // trim lets " 12 " parse. Double.parseDouble also accepts forms such as "1e3", which
            // gives 1000.
            return isEmpty(s) ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatNumber(double value) {
        return formatPrice(value);
    }

    public static String formatFloat(float value) {
        return formatPrice(value);
    }

    public static String formatDouble(double value) {
        return formatPrice(value);
    }

    /** 保留两位小数 */
    public static String formatPrice(double value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale; for example, 3
        // gives "3.00".
        return String.format(Locale.US, "%.2f", value);
    }
}
