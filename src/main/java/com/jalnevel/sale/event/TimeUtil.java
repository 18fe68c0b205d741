/*
 * Formats the current clock time, or a given date, with the device's default locale and time zone.
 * A new SimpleDateFormat is built on every call because that class is not thread-safe;
 * getCurrentTime returns the same text as now.
 */
package com.jalnevel.sale.event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and numbers taken from the clock: operation times as yyyy-MM-dd HH:mm:ss, bill numbers as
 * yyyyMMddHHmmss and dates as yyyy-MM-dd.
 */
public class TimeUtil {

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String generateBillNo() {
        // Two calls within the same second return the same number.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
