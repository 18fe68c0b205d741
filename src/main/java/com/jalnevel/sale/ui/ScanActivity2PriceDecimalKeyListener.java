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
class ScanActivity2PriceDecimalKeyListener implements OnKeyListener
{

	final ScanActivity2 activity;

	ScanActivity2PriceDecimalKeyListener(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * Center saves once per press; the down arrow acts as the decimal point key for priceInput.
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
		else if(KeyEvent.KEYCODE_DPAD_DOWN == keyCode){
		    // Runs for both the down and the up event; the second sees the point and skips, so
		    // "12" becomes "12." once.
		    int index= activity.priceInput.getText().toString().indexOf(".");
		    //Only one decimal point can be entered
		    if(index<0){
		    	activity.priceInput.setText(activity.priceInput.getText().toString()+".");
		    	activity.priceInput.setSelection(activity.priceInput.getText().length());
		    }
		    
		}
		else
		{
			consume = false;
		}
		return consume;
	}
}
