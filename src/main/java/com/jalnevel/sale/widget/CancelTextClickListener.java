/*
 * Click listener that only dismisses its dialog; showGoodsDialog attaches it to the cancel text.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class CancelTextClickListener implements View.OnClickListener {
    final Dialog dialog;
    CancelTextClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
