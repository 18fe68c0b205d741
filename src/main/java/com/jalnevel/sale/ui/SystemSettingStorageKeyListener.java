/*
 * Key handling for the storage field. It shares the activity's savePending flag with the other
 * field listeners, so a key held on one field blocks centre and F3 here too.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

class SystemSettingStorageKeyListener implements View.OnKeyListener {
	final SystemSettingActivity activity;

	SystemSettingStorageKeyListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = true;
		final int action = event.getAction();
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
			// Only the first down acts, and it returns false so default handling also runs.
			// Repeated downs while the key is held return true and do nothing, and the release
			// clears the flag and returns true. For example, pressing centre submits on the down,
			// auto-repeat is swallowed, and the up re-arms the key.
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
			activity.et_branch.setText(activity.et_branch.getText().toString() + "_");
			activity.et_branch.setSelection(activity.et_branch.getText().length());
		} else if (KeyEvent.KEYCODE_F3 == keyCode) {
			// KEYCODE_F3 opens the selection list
			if (action == KeyEvent.ACTION_DOWN) {
				if (!activity.savePending) {
					activity.savePending = true;
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFirst", false);
					activity.startActivityForResultAnim(StorageListActivity.class, bundle, 2001);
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
