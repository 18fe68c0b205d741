/*
 * Dialog button callback holding a ScanActivity; onClick does nothing with the click, the button
 * index or the activity.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;

class ScanDialogClickListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    ScanDialogClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
