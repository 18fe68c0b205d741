/*
 * Click listener that only dismisses its dialog; showListDialog attaches it to the cancel text.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
