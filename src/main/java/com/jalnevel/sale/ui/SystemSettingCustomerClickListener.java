/*
 * Opens the list activity in customer mode (type "C") for a result under request code 2005. This
 * is the same launch the customer field's F3 key makes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class SystemSettingCustomerClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingCustomerClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("type", "C");
		activity.startActivityForResultAnim(SupplyCustomerListActivity.class, bundle, 2005);
	}
}
