/*
 * Retry after a failed connection: it rebuilds the local query, replaces the list with its rows,
 * redraws and dismisses the snackbar.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class SupplyCustomerListRetryClickListener implements View.OnClickListener {
	final SupplyCustomerListEventSubscriber subscriber;

	SupplyCustomerListRetryClickListener(SupplyCustomerListEventSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void onClick(View v) {
		// buildQuery must run first because supcustQuery is read right after.
		subscriber.activity.buildQuery();
		subscriber.activity.supcustList.clear();
		subscriber.activity.supcustList.addAll(subscriber.activity.supcustQuery.list());
		subscriber.activity.supcustAdapter.notifyDataSetChanged();
		subscriber.activity.snackbar.dismiss();
	}
}
