/*
 * Click handler that runs the supplier or customer search on its activity, the same call the
 * keyboard search action makes.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class SupplyCustomerListClickListener implements View.OnClickListener {
	final SupplyCustomerListActivity activity;
	SupplyCustomerListClickListener(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchSupcusts();
	}
}
