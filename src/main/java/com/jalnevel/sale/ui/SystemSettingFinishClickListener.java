/*
 * Click handler that only finishes the settings activity; it saves nothing before closing.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class SystemSettingFinishClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingFinishClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
