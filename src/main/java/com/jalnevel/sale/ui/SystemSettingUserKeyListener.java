package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class SystemSettingUserKeyListener implements View.OnKeyListener {
	final SystemSettingActivity activity;

	SystemSettingUserKeyListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Centre key submits, right appends "_" to et_remark3, and F3 opens the operator list.
	 * savePending is set on key down and cleared on up, so a held key is ignored after the first
	 * down.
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
			activity.et_remark3.setText(activity.et_remark3.getText().toString() + "_");
			activity.et_remark3.setSelection(activity.et_remark3.getText().length());
		} else if (KeyEvent.KEYCODE_F3 == keyCode) {
			// KEYCODE_F3 opens the selection list
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					Bundle bundle = new Bundle();
					bundle.putBoolean("isoperator", true);
					activity.startActivityForResultAnim(UserListActivity.class, bundle, 2003);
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
