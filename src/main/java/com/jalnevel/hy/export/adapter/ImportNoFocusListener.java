/*
 * Focus listener for one row's import order field: on focus loss it parses the trimmed text and
 * stores it as the import order number of the adapter item at the fixed row position.
 */
package com.jalnevel.hy.export.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * 导出顺序文本框改值捕捉事件
 */
class ImportNoFocusListener implements View.OnFocusChangeListener {
	final FormatInAdapter adapter;
	final int position;
	ImportNoFocusListener(FormatInAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Only focus loss commits a value, so typing leaves the model unchanged until the field is
		// left.
		if (hasFocus)
			return;
		final EditText et = (EditText) v;
		if (et != null) {
			// A blank entry keeps the old value. Trimmed text is parsed, so " 12 " gives 12;
			// non-numeric text makes Integer.valueOf throw NumberFormatException.
			if (et.getText().toString().trim().length() > 0) {
				if (adapter.items.size() > 0) {
					adapter.items.get(position).setImportNo(
							Integer.valueOf(et.getText().toString().trim()));
				}
			}
		}
	}
}
