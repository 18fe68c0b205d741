/*
 * Keeps SystemSettingActivity.writeDb in step with its toggle button, copying each new on or off
 * state into the field.
 */
package com.jalnevel.sale.ui;

import com.zcw.togglebutton.ToggleButton;

class SystemSettingWriteDbToggleListener implements ToggleButton.OnToggleChanged {
	final SystemSettingActivity activity;

	SystemSettingWriteDbToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		// Only the field changes here. Nothing is persisted by this listener.
		activity.writeDb = on;
	}
}
