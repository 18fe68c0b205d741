/*
 * Asks the fragment to start TypeListActivity with request code 2010, which onActivityResult
 * matches to read the chosen type.
 */
package com.jalnevel.sale.fragment;

import android.view.View;

import com.jalnevel.sale.ui.TypeListActivity;

/**
 * 类型选择监听事件
 */
class TypeListClickListener implements View.OnClickListener {

	final ScanInfoListFragment fragment;

	TypeListClickListener(ScanInfoListFragment fragment) {
		this.fragment = fragment;

	}
	@Override
	public void onClick(View v) {
		fragment.startActivityForResult(fragment.getActivity(),TypeListActivity.class,null,2010);
	}
}
