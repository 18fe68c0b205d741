/*
 * Saves the title box of one import row into its ColumnConfig when the box loses focus, trimming
 * the text first.
 */
package com.jalnevel.hy.export.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * 标题文本框改值捕捉事件
 */
class TitleFocusListener implements View.OnFocusChangeListener {
	final FormatInAdapter adapter;
	final int position;
	TitleFocusListener(FormatInAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if (hasFocus)
			return;
		final EditText et = (EditText) v;
		if (et != null) {
			// Whitespace-only text keeps the previous title; " Name " is stored as "Name".
			if (et.getText().toString().trim().length() > 0) {
				// --保存-----标题------------------------------------
				if (adapter.items.size() > 0) {
					
					adapter.items.get(position).setTitle(
							et.getText().toString().trim());
				}
			}
		}
	}
}
