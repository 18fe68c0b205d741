/*
 * Negative-button callback for a dialog on QueryActivity2; its onClick body is empty, so it
 * changes nothing.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final QueryActivity2 activity;

    DialogCancelListener(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
