/*
 * Runs the supplier or customer search when the keyboard's search action fires and returns true.
 * Other editor actions return false and keep the framework's default handling.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SupplyCustomerListEditorActionListener implements TextView.OnEditorActionListener {
	final SupplyCustomerListActivity activity;

	SupplyCustomerListEditorActionListener(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchSupcusts();
			return true;
		}
		return false;
	}
}
