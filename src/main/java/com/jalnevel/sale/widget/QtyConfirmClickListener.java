/*
 * Confirm handler for the quantity-and-price dialog. It checks the fields in order and, for the
 * first empty one, shows a toast and moves focus back to it. Once both have text, it hands both
 * texts to the callback and closes.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class QtyConfirmClickListener implements View.OnClickListener {
    final EditText countField;
    final Context context;
    final EditText priceField;
    final DialogHelper.QtyConfirmCallback callback;
    final Dialog dialog;
    QtyConfirmClickListener(EditText countField, Context context, EditText priceField, DialogHelper.QtyConfirmCallback callback, Dialog dialog) {
        this.countField = countField;
        this.context = context;
        this.priceField = priceField;
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // An empty quantity is reset to "1" before the toast, so a second click goes on to the
        // price check.
        if (TextUtils.isEmpty(countField.getText().toString())) {
            countField.setText("1");
            Toast.makeText(context, "数量不能为空", Toast.LENGTH_SHORT).show();
            countField.requestFocus();
        } else if (TextUtils.isEmpty(priceField.getText().toString())) {
            Toast.makeText(context, "价格不能为空", Toast.LENGTH_SHORT).show();
            priceField.requestFocus();
        } else {
            // The callback may be null; the dialog closes either way once both fields have text.
            if (callback != null) {
                callback.onSure(countField.getText().toString(), priceField.getText().toString());
            }
            dialog.dismiss();
        }
    }
}
