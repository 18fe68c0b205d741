package com.jalnevel.hy.export.io;

public class StringUtils2 {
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
