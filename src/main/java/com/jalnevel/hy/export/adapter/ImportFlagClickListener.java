/*
 * Click handler for one row's import check box: on each click it writes the box's new checked
 * state into the adapter item at the row position fixed when the listener was built, so the list
 * model follows the view.
 */
package com.jalnevel.hy.export.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * 标志勾选改值捕捉事件
 */
class ImportFlagClickListener implements View.OnClickListener {
	final FormatInAdapter adapter;
	final int position;
	ImportFlagClickListener(FormatInAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		// 点击导出标志
		final CheckBox checkBox = (CheckBox) v;
		// The cast above assumes the clicked view is a CheckBox.
		if (checkBox != null) {
			if (adapter.items.size() > 0) {
				// Stores the box state after the click as "Y" or "N", the same strings getView
				// compares against.
				adapter.items.get(position).setImportFlag(checkBox.isChecked()?"Y":"N");
			}
		}
	}
}
