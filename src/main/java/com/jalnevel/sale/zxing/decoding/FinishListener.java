/*
 * Runnable that finishes the given activity; InactivityTimer schedules it, so finish is called
 * from the timer's thread.
 */
package com.jalnevel.sale.zxing.decoding;

import android.app.Activity;

/**
 * Closes the activity when run.
 */
final class FinishListener implements Runnable {

	private final Activity activityToFinish;

	FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void run() {
		activityToFinish.finish();
	}
}
