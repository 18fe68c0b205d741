/*
 * Reloads the bill list through loadScanBills whenever the refresh view is clicked.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ScaninfoBillListRefreshClickListener implements OnClickListener{

	final ScaninfoBillListActivity activity;
	ScaninfoBillListRefreshClickListener(ScaninfoBillListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.loadScanBills();
	}

}
