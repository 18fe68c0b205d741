/*
 * Reruns the fragment's search after every change to the watched text, whether typed or set from
 * code; the other two callbacks do nothing.
 */
package com.jalnevel.sale.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 类型变化监听事件
 */
class TypeTextWatcher implements TextWatcher {

	final ScanInfoListFragment fragment;

	TypeTextWatcher(ScanInfoListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A newly picked type reruns the search with it.
		fragment.search();
	}
}
