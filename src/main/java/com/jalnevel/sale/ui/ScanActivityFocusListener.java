package com.jalnevel.sale.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Receive a notification from the focus status of the view changes
 * 
 */
class ScanActivityFocusListener implements OnFocusChangeListener
{

	final ScanActivity activity;

	ScanActivityFocusListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * isInputFocused tracks the focus of whichever view this listener is attached to.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		activity.isInputFocused = hasFocus;
	}


}
