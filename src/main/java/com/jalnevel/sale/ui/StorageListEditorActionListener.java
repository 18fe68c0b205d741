/*
 * Runs the branch filter when the keyboard's search action fires and reports it handled. Any other
 * editor action returns false, so the framework keeps its default handling.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class StorageListEditorActionListener implements TextView.OnEditorActionListener {
	final StorageListActivity activity;

	StorageListEditorActionListener(StorageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.filterBranches();
			return true;
		}
		return false;
	}
}
