/*
 * Item-click handler for TypeListActivity that returns only the row index, not the row's content.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the clicked row's position to the caller as the int "type" and closes the list.
 */
class TypeListItemClickListener implements AdapterView.OnItemClickListener {

	final TypeListActivity activity;

	TypeListItemClickListener(TypeListActivity typeListActivity) {
		activity = typeListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The raw position is the result, so the caller must read it against the same item order
		// the list shows.
		intent.putExtra("type", position);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finishSlide();
	}

}
