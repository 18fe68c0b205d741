/*
 * Click handler that reruns the branch filter on the storage list activity, the same call the
 * keyboard search action makes.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class StorageListClickListener implements View.OnClickListener {
	final StorageListActivity activity;

	StorageListClickListener(StorageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.filterBranches();
	}
}
