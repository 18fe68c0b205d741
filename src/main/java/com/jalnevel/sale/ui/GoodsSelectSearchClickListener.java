/*
 * Runs the activity's search on click; any exception it throws is printed and swallowed.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class GoodsSelectSearchClickListener implements View.OnClickListener {

	final GoodsSelectActivity activity;

	GoodsSelectSearchClickListener(GoodsSelectActivity ctx) {
		this.activity=ctx;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.search();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
