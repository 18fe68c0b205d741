/*
 * Message handler for the supplier and customer list. Message 11 plays a ringtone, puts the
 * message text into the search field and runs the search; other codes are ignored.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

class SupplyCustomerListHandler extends Handler {
	final SupplyCustomerListActivity activity;

	SupplyCustomerListHandler(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			// scanned text arrives as the message object
			BaseApplication.getInstance().playRingtone();
			String strSearch = msg.obj.toString();

			activity.searchText.setText(strSearch);
			activity.searchSupcusts();
			break;
		}
	}
}
