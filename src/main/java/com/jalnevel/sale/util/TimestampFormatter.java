/*
 * Formats the current local time as a 14-digit yyyyMMddHHmmss string; HH is 24-hour, so 2:05:09 pm
 * ends in 140509.
 */
package com.jalnevel.sale.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** @noinspection SpellCheckingInspection*/
public class TimestampFormatter {
    public static String currentTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date());
    }
}
