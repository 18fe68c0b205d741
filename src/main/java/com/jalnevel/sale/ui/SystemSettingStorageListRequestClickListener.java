/*
 * Opens the same storage list as the storage field, but under request code 20010. This is the same
 * launch the F3 key on et_remark1 makes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class SystemSettingStorageListRequestClickListener implements View.OnClickListener {
	final SystemSettingActivity activity;

	SystemSettingStorageListRequestClickListener(SystemSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", false);
		activity.startActivityForResultAnim(StorageListActivity.class, bundle, 20010);
	}
}
