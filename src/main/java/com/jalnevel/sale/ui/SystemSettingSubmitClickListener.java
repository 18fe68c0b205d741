/*
 * Click handler that submits the settings through onSubmit with a null view, the same call the
 * centre key makes on each field.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class SystemSettingSubmitClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingSubmitClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSubmit(null);
	}
}
