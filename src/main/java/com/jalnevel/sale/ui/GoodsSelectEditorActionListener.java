/*
 * Starts the activity's search when the keyboard's search action fires and consumes that action.
 * Exceptions from search are printed and not rethrown; every other action returns false so the
 * default handling still runs.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GoodsSelectEditorActionListener implements TextView.OnEditorActionListener {

	final GoodsSelectActivity activity;

	GoodsSelectEditorActionListener(GoodsSelectActivity ctx) {
		this.activity=ctx;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			try {
				activity.search();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
}
