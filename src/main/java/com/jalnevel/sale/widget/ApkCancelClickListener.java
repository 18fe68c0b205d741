/*
 * Click listener that only dismisses its dialog; showUpdateDialog attaches it to the right button.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class ApkCancelClickListener implements View.OnClickListener {
    final Dialog dialog;
    ApkCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
