/*
 * Saves the format box of one import row when it loses focus, storing the trimmed text in that
 * row's ColumnConfig.
 */
package com.jalnevel.hy.export.adapter;

import android.view.View;
import android.widget.EditText;

/**
 * 格式文本框失去焦点捕捉事件
 */
class FormatStrFocusListener implements View.OnFocusChangeListener {
	final FormatInAdapter adapter;
	final int position;
	FormatStrFocusListener(FormatInAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			return;
		final EditText et = (EditText) v;
		if (v != null) {
			// Any length passes this test, so a cleared box stores an empty format.
			if (et.getText().toString().trim().length() >= 0) {
				if (adapter.items.size() > 0) {
					adapter.items.get(position).setFormatStr(
							et.getText().toString().trim());
				}
			}
		}
	}
}
