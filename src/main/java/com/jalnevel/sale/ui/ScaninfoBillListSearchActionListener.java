package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

/**
 * Specify the method of calling when an action is clicked or other actions are 
 * performed from the keyboard where this TextView is receiving input.
 * 
 */
class ScaninfoBillListSearchActionListener implements OnEditorActionListener {

	final ScaninfoBillListActivity activity;
	ScaninfoBillListSearchActionListener(ScaninfoBillListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only IME_ACTION_SEARCH is consumed; other actions return false so the TextView's default
	 * handling still runs.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consume = false;
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH){
			activity.loadScanBills();
			consume = true;
		}
		
		return consume;
	}


}
