/*
 * Runs on the UI thread to show ScanActivity2's snackbar, anchored at whichever view currently has
 * focus.
 */
package com.jalnevel.sale.ui;

/**
 * Snackbar required runnable
 * 
 */
class ScanActivity2FailureRunnable implements Runnable
{

	final ScanActivity2EventSubscriber subscriber;

	ScanActivity2FailureRunnable(ScanActivity2EventSubscriber subscriber)
	{
		this.subscriber = subscriber;
	}

	@Override
	public void run()
	{
		subscriber.activity.showSnackbar(subscriber.activity.getCurrentFocus());
	}

}
