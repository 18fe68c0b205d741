package com.jalnevel.sale.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * Receive a notification from the focus status of the view changes
 * 
 */
class ScanActivity2FocusListener implements OnFocusChangeListener
{

	final ScanActivity2 activity;

	ScanActivity2FocusListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * billNoFocused mirrors focus; while true the result handler puts scans into billNoInput.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		activity.billNoFocused = hasFocus;
	}


}
