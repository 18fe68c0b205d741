/*
 * Click listener that only dismisses its dialog; the revenue dialog's middle button uses it.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class MidDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    MidDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
