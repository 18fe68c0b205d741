/*
 * Mirrors a switch's checked state into ScanActivity2.autoSubmit, which the center-key listeners
 * pass to saveCurrentScan on every accepted press.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Receives a notification when a switch is checked
 * 
 */
class ScanActivity2CheckedListener implements OnCheckedChangeListener {
	
	final ScanActivity2 activity;

	ScanActivity2CheckedListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both branches amount to autoSubmit = isChecked, so the flag always tracks the last
		// toggle.
		if (isChecked){
			activity.autoSubmit = true;
		}else {
			activity.autoSubmit = false;
		}
		
	}

}
