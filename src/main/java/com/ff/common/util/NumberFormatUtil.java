/*
 * Formats numbers with digit grouping; the string form keeps at most two decimals and the long
 * form keeps none.
 */
package com.ff.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Amounts with thousands separators, e.g. "1234567.5" -> "1,234,567.5"; text that is no number comes back as is. */
public class NumberFormatUtil {
    public static String format(String number) {
        // Null or blank input gives "0", not an empty string.
        if (number == null || number.trim().length() == 0) return "0";
        try {
            // BigDecimal keeps large values exact, and the pattern rounds to two decimals, so
            // "1234.567" becomes "1,234.57" in a comma-grouping locale.
            return new DecimalFormat("#,##0.##").format(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String format(long number) {
        return new DecimalFormat("#,##0").format(number);
    }
}
