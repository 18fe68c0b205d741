/*
 * Click listener that runs the callback when it is non-null and then always closes the dialog;
 * showTwoButtonDialog attaches it to the right button with dismissCallback.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class SureDismissListener implements View.OnClickListener {
    final DialogHelper.SureCallback callback;
    final Dialog dialog;
    SureDismissListener(DialogHelper.SureCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onSure();
        }
        dialog.dismiss();
    }
}
