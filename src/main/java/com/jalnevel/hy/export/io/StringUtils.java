/*
 * Date text helpers. toDate tries each entry in PATTERNS until one consumes the whole trimmed
 * text, and normalize and format write the found date back out with a pattern.
 */
package com.jalnevel.hy.export.io;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Blank checks and date text helpers for the exporters. A date that cannot be read or written
 * gives the literal "" (the exporters test it with ==) or a null date.
 */
public class StringUtils {
	/**
	 * Order matters: the date-time pattern comes first, so text that carries a time keeps it,
	 * while a bare date fails that pattern's full-length check and falls through to the next
	 * pattern.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd" };

	/** The date in value as yyyy-MM-dd HH:mm:ss, or "" when it is no date. */
	public static String normalize(String value) {
		Date date = toDate(value);
		return date == null ? "" : new SimpleDateFormat(PATTERNS[0]).format(date);
	}

	/** The date in value written with pattern, or "". */
	public static String format(String value, String pattern) {
		return formatDate(toDate(value), pattern);
	}

	/** The date in value, tried with each known pattern in turn, or null. */
	public static Date toDate(String value) {
		if (value == null) {
			return null;
		}
		for (String pattern : PATTERNS) {
			ParsePosition pos = new ParsePosition(0);
			Date date = new SimpleDateFormat(pattern).parse(value.trim(), pos);
			// The index check rejects partial matches, such as extra text after a valid date.
			if (date != null && pos.getIndex() == value.trim().length()) {
				return date;
			}
		}
		return null;
	}

	/** date written with pattern, or "" when the date is null or the pattern is bad. */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(pattern).format(date);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	public static boolean isBlank(String value) {
		// trim() drops every character up to U+0020, so strings of only spaces or control
		// characters count as blank.
		if (value == null || "".equals(value.trim())) {
			return true;
		} else {
			return false;
		}
	}
}
