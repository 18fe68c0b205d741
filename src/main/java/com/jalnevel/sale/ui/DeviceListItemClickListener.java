package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

class DeviceListItemClickListener implements OnItemClickListener{

	final DeviceListActivity activity;
	DeviceListItemClickListener(DeviceListActivity activity){
		this.activity = activity;
	}
	/**
	 * Discovery is cancelled first since it slows any connection made next.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cancel discovery
		activity.bluetoothAdapter.cancelDiscovery();

		// Get the device MAC address, which is the last 17 chars in the View
		String info = ((TextView) view).getText().toString();
		// A MAC address in text form is 17 chars; shorter text makes substring throw.
		String address = info.substring(info.length() - 17);

		// Create the result Intent and include the MAC address
		Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.deviceAddressLabel, address);

		// Set result and finish this Activity
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	

}
