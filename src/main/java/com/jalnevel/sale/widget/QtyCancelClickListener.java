/*
 * Click listener that only dismisses its dialog; the quantity dialog's cancel button uses it.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class QtyCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    QtyCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
