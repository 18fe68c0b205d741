/*
 * Sorts Bluetooth devices found during discovery into two lists on the device list activity. When
 * discovery ends, it restores the title and adds a placeholder row if no unpaired device was
 * found.
 */
package com.jalnevel.sale.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevel.skbrt.R;

class DeviceListDiscoveryReceiver extends BroadcastReceiver {
	final DeviceListActivity activity;

	DeviceListDiscoveryReceiver(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Bonded devices go to the paired list and any other bond state goes to the new list.
			// Each row is name and address joined by a newline, so a device with a null name shows
			// as "null".
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			} else {
				activity.pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);

			activity.setTitle(R.string.bluedeviceselect2);

			// The placeholder is an ordinary row, so after this the count is 1.
			if (activity.newDevicesAdapter.getCount() == 0) {
				String sNoFound = activity.getString(R.string.nobluedevice);
				activity.newDevicesAdapter.add(sNoFound);
			}
		}
	}

}
