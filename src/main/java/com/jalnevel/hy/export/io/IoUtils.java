/*
 * Null-tolerant close helper for streams; a failed close only prints its stack trace and is not
 * rethrown.
 */
package com.jalnevel.hy.export.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams quietly.
 */
public class IoUtils {

	/** Closes c; a null c and an IOException are ignored. */
	public static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
