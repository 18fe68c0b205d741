/*
 * Click listener that only dismisses its dialog; showMessageDialog attaches it to the right
 * button.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
