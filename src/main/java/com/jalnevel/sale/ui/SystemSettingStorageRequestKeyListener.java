/*
 * Key listener for et_remark1. It works on the activity's shared savePending flag, so a press
 * still held from another field blocks the centre and F3 actions here until that key is released.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class SystemSettingStorageRequestKeyListener implements View.OnKeyListener {
	final SystemSettingActivity activity;

	SystemSettingStorageRequestKeyListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same key handling as the storage field, applied to et_remark1. F3 opens the list with
	 * request code 20010, so its result goes to this field.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;
		final int action = event.getAction();
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
			if (action == KeyEvent.ACTION_DOWN) {
				// While the flag is set, a down is consumed and ignored, so holding centre submits
				// only once. The first down returns false, which lets the view's default handling
				// run as well.
				if (!activity.savePending) {
					activity.savePending = true;
					activity.onSubmit(null);
					consumed = false;
				}
			} else {
				activity.savePending = false;
			}
		} else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && action == KeyEvent.ACTION_DOWN) {
			// Appends "_" and puts the cursor after it. Releasing the right key reaches the final
			// else and is not consumed.
			activity.et_remark1.setText(activity.et_remark1.getText().toString() + "_");
			activity.et_remark1.setSelection(activity.et_remark1.getText().length());
		} else if (KeyEvent.KEYCODE_F3 == keyCode) {
			// KEYCODE_F3 opens the selection list
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFirst", false);
					activity.startActivityForResultAnim(StorageListActivity.class, bundle, 20010);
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
