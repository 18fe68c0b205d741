/*
 * Keeps the branch adapter's highlighted row in step with the list selection by storing the
 * position and redrawing. Losing the selection leaves the last highlight in place.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

class StorageListItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final StorageListActivity activity;

	StorageListItemSelectedListener(StorageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		activity.branchAdapter.setSelectedPosition(position);
		activity.branchAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
