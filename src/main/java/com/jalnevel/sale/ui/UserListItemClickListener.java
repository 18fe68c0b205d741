/*
 * Item-click handler for UserListActivity that returns the tapped user as the activity's result.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the clicked user to the caller as "user" and closes the list.
 */
class UserListItemClickListener implements AdapterView.OnItemClickListener {

	final UserListActivity activity;

	UserListItemClickListener(UserListActivity userListActivity) {
		activity = userListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes users, so that list must match the adapter's rows in number and order.
		intent.putExtra("user", activity.users.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finishSlide();
	}

}
