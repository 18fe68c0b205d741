package com.jalnevel.sale.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * A Callback interface being invoked when a button in the dialog is clicked.
 * 
 */
class ScanActivity2ConfirmClickListener implements OnClickListener
{

	final ScanActivity2 activity;

	ScanActivity2ConfirmClickListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * Totals are refreshed for any button, since which is not checked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.refreshTotals();
	}

}
