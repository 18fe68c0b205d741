package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * Key Interface Listener
 * Note that listener methods will not be called when key interface event 
 * are handled by a subclass of View.
 * 
 */
class ScanActivityOperatorKeyListener implements OnKeyListener
{
	final ScanActivity activity;

	ScanActivityOperatorKeyListener(ScanActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Center runs saveOrDelete(false) and F3 opens the operator list, each once per press: isKeyDown
	 * blocks repeated downs until ACTION_UP clears it. Other keys pass through.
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
				if(!activity.isKeyDown)
				{
					activity.isKeyDown = true;
					activity.saveOrDelete(false);
					consume = false;
				}
			} else
				activity.isKeyDown = false;
		}
		else if (KeyEvent.KEYCODE_F3 == keyCode)
		{
			if (act == KeyEvent.ACTION_DOWN)
			{
				if(!activity.isKeyDown)
				{
					activity.isKeyDown = true;

					Bundle bundle = new Bundle();
					bundle.putBoolean("isoperator", true);
					// 2003 is the request code this result comes back with.
					activity.startActivityForResultAnim(UserListActivity.class, bundle, 2003);
					consume = false;
				}
			} else
				activity.isKeyDown = false;
		}
		else
		{
			consume = false;
		}

		return consume;
	}

}
