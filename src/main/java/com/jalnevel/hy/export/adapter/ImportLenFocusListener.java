/*
 * Focus listener for one row's import length field: when the field loses focus, the trimmed text
 * is parsed and stored as the import length of the adapter item at the row position fixed at
 * construction.
 */
package com.jalnevel.hy.export.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * 导出长度文本框失去焦点捕捉事件
 */
class ImportLenFocusListener implements View.OnFocusChangeListener {
	final FormatInAdapter adapter;
	final int position;
	ImportLenFocusListener(FormatInAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// Gaining focus changes nothing, so the model only changes when the user leaves the field.
		if (hasFocus)
			return;
		final EditText et = (EditText) v;
		if (et != null) {
			// A blank entry keeps the old length. Trimmed text is parsed, so " 8 " gives 8;
			// non-numeric text makes Integer.valueOf throw NumberFormatException.
			if (et.getText().toString().trim().length() > 0) {
				if (adapter.items.size() > 0) {
					adapter.items.get(position).setImportLen(
							Integer.valueOf(et.getText().toString().trim()));
				}
			}
		}
	}
}
