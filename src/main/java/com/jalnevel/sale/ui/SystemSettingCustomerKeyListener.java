package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class SystemSettingCustomerKeyListener implements View.OnKeyListener {
	final SystemSettingActivity activity;

	SystemSettingCustomerKeyListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Centre key submits, right key appends "_" to et_customer, and F3 opens the customer list.
	 * savePending is set on down and cleared on up, so a held key acts only once.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;
		final int action = event.getAction();
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					activity.onSubmit(null);
					consumed = false;
				}
			} else {
				activity.savePending = false;
			}
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
			activity.et_customer.setText(activity.et_customer.getText().toString() + "_");
			activity.et_customer.setSelection(activity.et_customer.getText().length());
		} else if (KeyEvent.KEYCODE_F3 == keyCode) {
			// KEYCODE_F3 opens the selection list
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					Bundle bundle = new Bundle();
					bundle.putString("type", "C");
					activity.startActivityForResultAnim(SupplyCustomerListActivity.class, bundle, 2005);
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
