/*
 * Adds and multiplies doubles exactly, and formats money and quantity values as plain text. The
 * arithmetic goes through BigDecimal values built from each double's shortest decimal string. The
 * formatters take their number of decimal places either from saved preferences or from the caller,
 * and then trim a trailing .0 or .00.
 */
package com.jalnevel.sale.util;

import com.jalnevel.sale.ui.BaseApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MoneyUtils {

    public static double add2(final double d1, final double d2) {
        // Going through Double.toString avoids the binary expansion that new BigDecimal(double)
        // would keep: 0.1 + 0.2 gives 0.3 here, not 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    public static double multiply2(final double d1, final double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    // 数量和金额的小数位
    public static String formatMoneyRounded(Double num, boolean isMoney) {
        // Preferences are read on every call; precisionMoney is then reused to hold the digits
        // chosen for either kind of value.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        int precisionMoney = BaseApplication.getInstance().getPrefs().getInt("SP_PRECISION_MONEY");
        int precisionWeight = BaseApplication.getInstance().getPrefs().getInt("SP_PRECISION_WEIGHT");
        boolean isFresh = BaseApplication.getInstance().getPrefs().getBoolean("SP_IS_FRESH");

        // 金额保留的小数位
        if (isMoney) {
            // Money keeps the stored precision only when SP_IS_FRESH is true and the stored value
            // is at least 0, and uses 2 otherwise; quantities use SP_PRECISION_WEIGHT only in that
            // same case and 1 otherwise.
            if (precisionMoney > -1) {
                if (!isFresh) {
                    precisionMoney = 2;
                }
            } else {
                precisionMoney = 2;
            }
        } else {
            if (precisionMoney > -1) {
                if (isFresh) {
                    precisionMoney = precisionWeight;
                } else {
                    precisionMoney = 1;
                }
            } else {
                precisionMoney = 1;
            }

        }
        nf.setMaximumFractionDigits(precisionMoney);

        // The currency instance follows the default locale; the replaces strip grouping commas and
        // the ￥ sign, so ￥1,234.5 becomes 1234.5.
        String str = nf.format(num);
        str = str.replace(",", "");
        str = str.replace("￥", "");

        // When the format pads a whole number to 12.0 or 12.00, these trims both give 12, while
        // 12.50 is kept as it is.
        if (str.endsWith(".0")) {
            str = str.substring(0, str.length() - 2);
        }

        if (str.endsWith(".00")) {
            str = str.substring(0, str.length() - 3);
        }

        return str;

    }


    /**
     * Builds the pattern "0." followed by newScale zeros, so newScale 2 gives "0.00" and 3.14159
     * formats as 3.14, using DecimalFormat's default HALF_EVEN rounding.
     */
    public static String formatDecimal(double num, int newScale) {
        StringBuilder fmt = new StringBuilder("0.");
        for (int i = 0; i < newScale; i++) {
            fmt.append("0");
        }
        DecimalFormat df = new DecimalFormat(fmt.toString());
        return df.format(num);
    }

    // 数量和金额的小数位
    public static String formatMoneyDigits(Double num, int digitsInRightOfDecimalPoint) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        // Rounds to exactly the requested places and then applies the same trims: with 2 digits,
        // 5.0 becomes 5.00 and then 5, while 5.25 stays 5.25; num is unboxed, so it must not be
        // null.
        String str = formatDecimal(num, digitsInRightOfDecimalPoint);
        str = str.replace(",", "");
        str = str.replace("￥", "");

        if (str.endsWith(".0")) {
            str = str.substring(0, str.length() - 2);
        }

        if (str.endsWith(".00")) {
            str = str.substring(0, str.length() - 3);
        }

        return str;

    }
}
