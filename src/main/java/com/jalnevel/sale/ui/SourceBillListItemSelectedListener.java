/*
 * Keeps the adapter's highlighted row in step with the list selection. Each selection stores the
 * position and redraws the list; losing the selection changes nothing.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class SourceBillListItemSelectedListener implements OnItemSelectedListener{

	final SourceBillListActivity activity;
	SourceBillListItemSelectedListener(SourceBillListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.billAdapter.setSelectedIndex(position);
		activity.billAdapter.notifyDataSetChanged();
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
