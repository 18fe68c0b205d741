/*
 * Opens the storage list with "isFirst" set to false, for a result under request code 2001. This
 * is the same launch the storage field's F3 key makes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class SystemSettingStorageListClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingStorageListClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", false);
		activity.startActivityForResultAnim(StorageListActivity.class, bundle, 2001);
	}
}
