/*
 * The entry is trimmed, so surrounding spaces do not count, then compared case-sensitively with
 * the code given at construction. A match calls AppManager's exitApp, and a mismatch only shows a
 * toast.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.jalnevel.sale.app.AppManager;

/**
 * Exit-password box of the main screen: the app exits only when the entry matches the operation
 * password.
 */
class PasswordDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final EditText textField;
	final String code;

	PasswordDialogListener(MainActivity activity, EditText textField, String code) {
		this.activity = activity;
		this.textField = textField;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = textField.getText().toString().trim();
		if (password.equals(code)) {
			AppManager.getInstance().exitApp(activity, false);
		} else {
			activity.toast("密码错误");
		}
	}
}
