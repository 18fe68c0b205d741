/*
 * Each call opens the named file in append mode, writes one time-stamped entry and closes it. No
 * writer is kept between calls.
 */
package com.jalnevel.sale.util;

import com.jalnevel.sale.app.AppConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends messages and exceptions to log files in the app's folder, AppConstants.dbFolder + "/log".
 * A failure to write is printed and otherwise ignored.
 */
public class LogWriter {

    public static void saveException(Exception e, String fileName) {
        PrintWriter writer = open(fileName);
        if (writer != null) {
            // PrintWriter reports no write errors, so a failure after the file is open also passes
            // silently.
            writer.println(stamp());
            e.printStackTrace(writer);
            writer.close();
        }
    }

    public static void writeLog(String msg, String fileName) {
        PrintWriter writer = open(fileName);
        if (writer != null) {
            writer.println(stamp() + " " + msg);
            writer.close();
        }
    }

    private static String stamp() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // stamp reads year-month-day hour:minute:second.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private static PrintWriter open(String fileName) {
        try {
            File dir = new File(AppConstants.dbFolder, "log");
            // The mkdirs result is not checked. If the folder cannot be made, FileWriter throws
            // and the entry is dropped.
            dir.mkdirs();
            // true opens the file for append, so earlier entries are kept and the file keeps
            // growing.
            return new PrintWriter(new FileWriter(new File(dir, fileName), true));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
