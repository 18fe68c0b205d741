package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class SystemSettingSupplierKeyListener implements View.OnKeyListener {
	final SystemSettingActivity activity;

	SystemSettingSupplierKeyListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same rules as the other field listeners, written with early returns. Centre key submits once
	 * per press, right appends "_" to et_remark2, and F3 opens the supplier list. The first key
	 * down returns false.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;
		int action = event.getAction();
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					activity.onSubmit(null);
					consumed = false;
					return consumed;
				}
			} else {
				activity.savePending = false;
			}
			return consumed;
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
			activity.et_remark2.setText(activity.et_remark2.getText().toString() + "_");
			activity.et_remark2.setSelection(activity.et_remark2.getText().length());
			return consumed;
		} else if (KeyEvent.KEYCODE_F3 == keyCode) {
			// KEYCODE_F3 opens the selection list
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					Bundle bundle = new Bundle();
					bundle.putString("type", "S");
					activity.startActivityForResultAnim(SupplyCustomerListActivity.class, bundle, 2002);
					consumed = false;
				}
			} else {
				activity.savePending = false;
			}
		} else {
			consumed = false;
		}
		return consumed;
	}
}
