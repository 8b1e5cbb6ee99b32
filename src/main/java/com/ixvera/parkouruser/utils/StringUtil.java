package com.ixvera.parkouruser.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具; "NoSSWR" = 不四舍五入: numbers are cut, never rounded.
 */
public class StringUtil {

    /**
     * Two decimals, cut off: "1.23899" gives "1.23", "2" gives "2.00". Parsed from the text, so
     * a double's binary error cannot cut a digit too many.
     */
    public static String getNoSSWR(String number) {
        // Non-numeric text such as "" or "abc" throws NumberFormatException, and null throws
        // NullPointerException. toPlainString avoids exponent forms like "1E+3".
        return new BigDecimal(number).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Whole number, cut off: "6.9" gives "6".
     */
    public static String getNoSSWRWhole(String number) {
        // Negative values are cut toward zero, so "-6.9" gives "-6".
        return new BigDecimal(number).setScale(0, RoundingMode.DOWN).toPlainString();
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
