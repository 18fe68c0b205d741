/*
 * Relaunches the app at its splash screen whenever a broadcast reaches this receiver, but only if
 * the saved SP_AUTO_START preference is true.
 */
package com.jalnevel.sale.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.SplashActivity;

public class BootBroadcastReceiver extends BroadcastReceiver {
    public BootBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean autoOn = BaseApplication.getInstance().getPrefs().getBoolean("SP_AUTO_START",false);
        if(autoOn) {
            Intent i = new Intent(context, SplashActivity.class);
            // A receiver's context has no activity task of its own, so starting an activity from
            // it needs NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
