/*
 * Reloads the source bill list through loadBillList on each click of the refresh view.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.view.View.OnClickListener;

class SourceBillListRefreshClickListener implements OnClickListener{

	final SourceBillListActivity activity;
	SourceBillListRefreshClickListener(SourceBillListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.loadBillList();
	}

}
