package com.jalnevel.sale.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Define a Callback interface being invoked when a button in the dialog is clicked.
 * 
 */
class ScanActivityEmptyClickListener implements OnClickListener
{

	final ScanActivity activity;

	ScanActivityEmptyClickListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Does nothing for any button; which and the dialog are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}


}
