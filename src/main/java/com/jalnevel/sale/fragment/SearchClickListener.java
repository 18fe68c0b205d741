/*
 * Search-button handler that runs the fragment's search using the current barcode text.
 */
package com.jalnevel.sale.fragment;

import android.view.View;

/**
 * 查询点击事件
 */
class SearchClickListener implements View.OnClickListener {

	final ScanInfoListFragment fragment;

	SearchClickListener(ScanInfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.search();
	}
}
