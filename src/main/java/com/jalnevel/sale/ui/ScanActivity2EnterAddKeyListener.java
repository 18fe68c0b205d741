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
class ScanActivity2EnterAddKeyListener implements OnKeyListener
{

	final ScanActivity2 activity;

	ScanActivity2EnterAddKeyListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * Center saves the scan once per press; isScanning blocks repeated downs until the key is
	 * released.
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
					activity.saveCurrentScan(activity.autoSubmit);
					consume = false;
				}
			} else
				activity.isScanning = false;
		}
		else if(KeyEvent.KEYCODE_DPAD_DOWN != keyCode)
		{
			// the down key stays consumed
			consume = false;
		}
		
		// Returning true for the down key keeps the view's default handling, such as moving focus,
		// from running.
		return consume;
	}

}
