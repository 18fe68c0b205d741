/*
 * Lists the Bluetooth devices already connected through a profile proxy in the device list
 * activity's paired-devices adapter. The proxy-connected callback adds one entry per device, and
 * disconnection only shows a toast.
 */
package com.jalnevel.sale.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.widget.Toast;

import java.util.List;

/**
 * 获取已连接的蓝牙设备并加入列表
 */
class DeviceServiceListener implements BluetoothProfile.ServiceListener {
    final DeviceListActivity activity;

    DeviceServiceListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // The toast text is the profile's integer constant turned into a string.
        Toast.makeText(activity, profile + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {

        //获取己连接设备
        List<BluetoothDevice> deviceList = proxy.getConnectedDevices();
        if (deviceList != null && deviceList.size() > 0)
            for (BluetoothDevice device : deviceList) {
                // Each entry puts the name and the address on two lines, joined by "..." and a
                // newline.
                String deviceInfo = device.getName() + "...\n" + device.getAddress();
                activity.pairedDevicesAdapter.add(deviceInfo);
            }
        else
            Toast.makeText(activity, "mDevices is null", Toast.LENGTH_SHORT).show();
    }
}
