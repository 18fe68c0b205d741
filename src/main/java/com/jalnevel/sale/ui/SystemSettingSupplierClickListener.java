/*
 * Opens the list activity in supplier mode (type "S") for a result under request code 2002. This
 * is the same launch the supplier field's F3 key makes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class SystemSettingSupplierClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingSupplierClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("type", "S");
		activity.startActivityForResultAnim(SupplyCustomerListActivity.class, bundle, 2002);
	}
}
