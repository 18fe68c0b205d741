/*
 * Lets the user pick a Bluetooth device from a list of paired devices and a list of devices found
 * by discovery; both lists share one click listener. One broadcast receiver gets found-device and
 * discovery-finished events; it is registered in onCreate and unregistered in onDestroy. The
 * result starts as canceled. doDiscovery shows a progress spinner, restarts discovery and, if an
 * audio or health profile is connected, requests a proxy for it.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalnevel.skbrt.R;

public class DeviceListActivity extends Activity {  

	public static String deviceAddressLabel="设备地址";  
	
    BluetoothAdapter bluetoothAdapter;   

    ArrayAdapter<String> pairedDevicesAdapter;  
    ArrayAdapter<String> newDevicesAdapter;  

	private AdapterView.OnItemClickListener deviceClickListener = new DeviceListItemClickListener(this);

    private final BroadcastReceiver discoveryReceiver = new DeviceListDiscoveryReceiver(this);
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);  

        setContentView(R.layout.device_list);  
        
        // Leaving without picking a device returns RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);  

        Button button_scan = (Button) findViewById(R.id.button_scan);  

        button_scan.setOnClickListener(new ScanButtonClickListener(this));

        pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);  
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);  

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);  
        pairedListView.setAdapter(pairedDevicesAdapter);  
        pairedListView.setOnItemClickListener(deviceClickListener);
      
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);  
        newDevicesListView.setAdapter(newDevicesAdapter);  
        newDevicesListView.setOnItemClickListener(deviceClickListener);   

        // The same receiver is registered twice, once per action, so it gets both events and needs
        // only one unregister call.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);   
        this.registerReceiver(discoveryReceiver, filter);    
        
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);   
        this.registerReceiver(discoveryReceiver, filter);   
       
        // getDefaultAdapter returns null on hardware without Bluetooth; onDestroy checks for this.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }  
    
    private void connectProfile(){
        int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);  
        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);  
        int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH); // 蓝牙穿戴式设备  
        // 查看是否蓝牙是否连接到三种设备的一种，以此来判断是否处于连接状态还是打开并没有连接的状态  
        int flag = -1;  
        // Checked in order A2DP, headset, health, so if several are connected, the first in that
        // order is used.
        if (a2dp == BluetoothProfile.STATE_CONNECTED) {  
            flag = BluetoothProfile.A2DP;  
        } else if (headset == BluetoothProfile.STATE_CONNECTED) {  
            flag = BluetoothProfile.HEADSET;  
        } else if (health == BluetoothProfile.STATE_CONNECTED) {  
            flag = BluetoothProfile.HEALTH;  
        }  

        if (flag != -1) {  
            // getProfileProxy answers asynchronously through DeviceServiceListener. When no
            // profile is connected, no proxy is requested.
            bluetoothAdapter.getProfileProxy(this, new DeviceServiceListener(this), flag);  
        } 
    }
    
    @Override  
    protected void onDestroy() {    
        super.onDestroy();    
        if (bluetoothAdapter != null) {     
        	bluetoothAdapter.cancelDiscovery();    
        }   
        
        // Pairs with the registration in onCreate; the receiver must not outlive the activity.
        unregisterReceiver(discoveryReceiver);  
    }

	/**
	 * Public with a single View argument, the signature a layout onClick attribute needs.
	 */
	public void OnCancel(View view){
		finish();
	}
    
    final void doDiscovery() {  
        Log.d("DeviceListActivity", "doDiscovery()");  

        setProgressBarIndeterminateVisibility(true);  
        setTitle(R.string.bluedeviceselect);  

        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);  

        // Any scan already running is cancelled so startDiscovery begins a fresh one.
        if (bluetoothAdapter.isDiscovering()) {    
        	bluetoothAdapter.cancelDiscovery();   
        }   	
        
        bluetoothAdapter.startDiscovery();  
        
        connectProfile();
    }    
}
