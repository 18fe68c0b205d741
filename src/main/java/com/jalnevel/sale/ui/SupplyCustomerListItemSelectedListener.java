/*
 * Mirrors the list selection into the supplier and customer adapter by storing the position and
 * redrawing, so the chosen row is highlighted. Losing the selection changes nothing.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

class SupplyCustomerListItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SupplyCustomerListActivity activity;

	SupplyCustomerListItemSelectedListener(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		activity.supcustAdapter.setSelectedPosition(position);
		activity.supcustAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
