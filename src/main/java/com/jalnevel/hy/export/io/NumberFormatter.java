/*
 * Formats a double with a DecimalFormat pattern; for example, "0.00" turns 3.14159 into "3.14".
 */
package com.jalnevel.hy.export.io;

import java.text.DecimalFormat;

/**
 * Writes a number with a DecimalFormat pattern; a bad pattern gives the literal "".
 */
public class NumberFormatter {

	public static String format(String pattern, double value) {
		try {
			return new DecimalFormat(pattern).format(value);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
