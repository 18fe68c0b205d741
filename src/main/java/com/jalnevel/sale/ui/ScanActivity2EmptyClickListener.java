package com.jalnevel.sale.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * A Callback interface being invoked when a button in the dialog is clicked.
 * 
 */
class ScanActivity2EmptyClickListener implements OnClickListener
{

	final ScanActivity2 activity;

	ScanActivity2EmptyClickListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * Takes no action for any button of the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}

}
