/*
 * Selection listener that gives the selected position to the user adapter and redraws it, so the
 * highlighted row follows the list's selection; clearing the selection changes nothing.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

class UserListItemSelectListener implements AdapterView.OnItemSelectedListener {

	final UserListActivity activity;

	UserListItemSelectListener(UserListActivity userListActivity) {
		activity = userListActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		activity.userAdapter.setSelectedPosition(position);
		activity.userAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
