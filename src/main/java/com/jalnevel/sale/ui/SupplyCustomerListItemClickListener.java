/*
 * Item-click handler for SupplyCustomerListActivity's list that returns the tapped entry as the
 * activity's result.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the clicked supplier or customer to the caller as "supcust" and closes the list.
 */
class SupplyCustomerListItemClickListener implements AdapterView.OnItemClickListener {
	final SupplyCustomerListActivity activity;

	SupplyCustomerListItemClickListener(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes supcustList, so that list must match the shown rows one for one and in
		// order.
		intent.putExtra("supcust", activity.supcustList.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finishSlide();
	}
}
