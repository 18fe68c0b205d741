/*
 * Every method reads the width preference afresh, measures text by its GBK byte count and pads
 * with ASCII spaces. A change to SP_PRINT_WIDTH therefore applies to the next line built.
 */
package com.jalnevel.sale.util;

import com.jalnevel.sale.ui.BaseApplication;

import java.nio.charset.Charset;

/**
 * Lays out receipt lines for the printer, SP_PRINT_WIDTH characters wide (32 when unset), counted
 * in GBK bytes so that a Chinese character takes two. Whole lines end with a line feed.
 */
public class TextFormatter {
    private static final String LINE_END = "\n";

    private static int lineWidth() {
        int width = BaseApplication.getInstance().getPrefs().getInt("SP_PRINT_WIDTH");
        // getInt gives -1 for a missing key, and any value of 0 or less falls back to 32.
        return width > 0 ? width : 32;
    }

    private static int byteLength(String text) {
        return text.getBytes(Charset.forName("GBK")).length;
    }

    private static String spaces(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** A full line of ch. */
    public static String repeatLine(String ch) {
        StringBuilder sb = new StringBuilder();
        // The count is the width divided by ch's byte length. Example: 32 columns give 32 copies
        // of a hyphen or 16 of a two-byte character.
        for (int i = 0; i < lineWidth() / byteLength(ch); i++) {
            sb.append(ch);
        }
        return sb.append(LINE_END).toString();
    }

    /** text centred on the line. */
    public static String centerText(String text) {
        // Example: width 32 and a four-byte text give (32 - 4) / 2 = 14 leading spaces. Text wider
        // than the line gets none, because spaces returns an empty string for a count below 1.
        return spaces((lineWidth() - byteLength(text)) / 2) + text + LINE_END;
    }

    /** text right-aligned in width characters. */
    public static String alignRight(String text, int width) {
        // No LINE_END is added, so several pieces can be joined on one line. Text longer than
        // width is neither padded nor cut.
        return spaces(width - byteLength(text)) + text;
    }
}
