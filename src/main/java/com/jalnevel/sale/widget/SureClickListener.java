/*
 * Click listener that runs the callback when it is non-null and then always closes the dialog;
 * showMessageDialog attaches it to the left button.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;

final class SureClickListener implements View.OnClickListener {
    final DialogHelper.SureCallback callback;
    final Dialog dialog;
    SureClickListener(DialogHelper.SureCallback callback, Dialog dialog) {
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
