/*
 * Opens the user list with "isoperator" set to true, for a result under request code 2003. This is
 * the same launch the operator field's F3 key makes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class SystemSettingUserListClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingUserListClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isoperator", true);
		activity.startActivityForResultAnim(UserListActivity.class, bundle, 2003);
	}
}
