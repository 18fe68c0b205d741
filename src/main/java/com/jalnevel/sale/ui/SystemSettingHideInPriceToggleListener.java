/*
 * Copies each change of the hide-in-price toggle into the activity's hideInPrice field; nothing is
 * written to storage here.
 */
package com.jalnevel.sale.ui;

import com.zcw.togglebutton.ToggleButton;

class SystemSettingHideInPriceToggleListener implements ToggleButton.OnToggleChanged {
	final SystemSettingActivity activity;

	SystemSettingHideInPriceToggleListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.hideInPrice = on;
	}
}
