// Stand-in for the handheld's scan engine (a device): codes arrive as a broadcast instead of from
// the scan head.
package com.jalnevel.mylibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

/**
 * Delivers each scanned code to the handler as a Message with the given what and the code as obj.
 * A code is fed by broadcasting ACTION with the String extra EXTRA_CODE; scan_stop() stops this
 * instance taking codes.
 */
public class ScanEvent {
    public static final String ACTION = "com.jalnevel.mylibrary.SCAN";
    public static final String EXTRA_CODE = "code";

    private final Context context;
    private BroadcastReceiver receiver;

    public ScanEvent(Context context, final Handler handler, final int what) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                handler.obtainMessage(what, intent.getStringExtra(EXTRA_CODE)).sendToTarget();
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ACTION));
        }
    }

    /** Unregisters this instance's receiver; a second call does nothing. */
    public void scan_stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
