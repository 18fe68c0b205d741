/*
 * On any broadcast it receives, sends a function-button-down broadcast, spins for 500 ms of
 * wall-clock time, then sends the matching button-up as an ordered broadcast.
 */
package com.jalnevel.sale.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeyEventDATAReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent intentDown = new Intent(
					"android.intent.action.FUNCTION_BUTTON_DOWN", null);
			context.sendBroadcast(intentDown, null);
			int start = (int) System.currentTimeMillis();
			// The empty loop blocks the receiving thread for the whole 500 ms.
			for (int i = 0; i < 500; i = (int) System.currentTimeMillis() - start)
				;
			Intent intentUp = new Intent(
					"android.intent.action.FUNCTION_BUTTON_UP", null);
			context.sendOrderedBroadcast(intentUp, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
