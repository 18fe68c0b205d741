package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * Key Interface Listener
 * Note that listener methods will not be called when key interface event 
 * are handled by a subclass of View.
 * 
 */
class ScanActivity2EnterKeyListener implements OnKeyListener
{

	final ScanActivity2 activity;

	ScanActivity2EnterKeyListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * Center searches once per press: isScanning swallows repeated downs until the up clears it.
	 * Other keys pass through unconsumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean consume = true;

		int act = event.getAction();
		
		if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode)
		{
			if (act == KeyEvent.ACTION_DOWN)
			{
				if(!activity.isScanning)
				{
					activity.isScanning = true;
					activity.searchGoods();
					consume = false;
				}
			} else
				activity.isScanning = false;
		}
		else
		{
			consume = false;
		}

		return consume;
	}
}
