/*
 * Copies a switch's checked state into ScanActivity.saveFlag. Both branches amount to saveFlag =
 * isChecked, so the flag always tracks the last toggle.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Receives a notification when a switch is checked
 * 
 */
class ScanActivityCheckedListener implements OnCheckedChangeListener {
	
	final ScanActivity activity;

	ScanActivityCheckedListener(ScanActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked){
			activity.saveFlag = true;
		}else {
			activity.saveFlag = false;
		}
		
	}

}
