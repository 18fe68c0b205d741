/*
 * Dialog button handler that gates saving the settings. The typed text, trimmed of surrounding
 * spaces, must equal a fixed code for saveSettings to run; otherwise a toast reports the error and
 * nothing is saved.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class SystemSettingPasswordDialogListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;
	final EditText textField;

	SystemSettingPasswordDialogListener(SystemSettingActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String password = textField.getText().toString().trim();
		if ("134679".equals(password)) {
			activity.saveSettings();
		} else {
			activity.toast("密码错误");
		}
	}
}
