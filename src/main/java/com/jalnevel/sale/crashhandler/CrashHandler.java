/*
 * Chains a logging handler in front of whatever default uncaught-exception handler existed at
 * install time, so crashes are written to a file and still reach the earlier handler.
 */
package com.jalnevel.sale.crashhandler;

import android.content.Context;

import com.jalnevel.sale.util.LogWriter;

/**
 * Writes an uncaught exception to crashlog.txt, then hands it on to the handler that was installed
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void install(Context context) {
        // The old default is read before the new one is set, so it is captured; calling install
        // twice wraps twice and logs each crash twice.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogWriter.saveException(new Exception(ex), "crashlog.txt");
        // With no earlier handler, handling ends after the log is written.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
