package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class ScaninfoBillListItemSelectedListener implements OnItemSelectedListener{

	final ScaninfoBillListActivity activity;
	ScaninfoBillListItemSelectedListener(ScaninfoBillListActivity activity){
		this.activity = activity;
	}
	/**
	 * The adapter is redrawn with the new selected position; onNothingSelected keeps the previous
	 * one.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.billAdapter.setSelectedIndex(arg2);
		activity.billAdapter.notifyDataSetChanged();
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
