/*
 * Handles scan messages (what 11) for ScaninfoBillListActivity: it rings, puts the barcode text
 * into the search field, then calls loadScanBills. Other message codes are ignored.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles barcode scan messages.
 * 
 */
class ScaninfoBillListActivityHandler extends Handler
{
	
	final ScaninfoBillListActivity activity;

	ScaninfoBillListActivityHandler(ScaninfoBillListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 11:
				BaseApplication.getInstance().playRingtone();
				// 得到条码扫描结果
				String barcode = msg.obj.toString();
				activity.searchText.setText(barcode);
				activity.loadScanBills();
				break;
		}
	}
}
