package com.jalnevel.sale.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.jalnevel.sale.util.AppUtils;

/**
 * Receive a notification from the focus status of the view changes.
 * Specially for hiding keyboard.
 * 
 */
class ScanActivity2FocusHideKeyboardListener implements OnFocusChangeListener {

	final ScanActivity2 activity;

	ScanActivity2FocusHideKeyboardListener(ScanActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only losing focus hides the keyboard; gaining focus leaves it as it is.
		if (!hasFocus) AppUtils.hideKeyboard(activity.self());
	}

}
