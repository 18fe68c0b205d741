/*
 * Left-button handler of the revenue dialog: it passes the field texts and the product index to
 * the callback, then closes.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class RevenueConfirmClickListener implements View.OnClickListener {
    final EditText countField;
    final EditText priceField;
    final DialogHelper.RevenueConfirmCallback callback;
    /**
     * One-element array holding the product's index as computed in showRevenueDialog; it is read
     * at click time.
     */
    final int[] indexes;
    final Dialog dialog;

    RevenueConfirmClickListener(EditText countField, EditText priceField, DialogHelper.RevenueConfirmCallback callback, int[] indexes, Dialog dialog) {
        this.countField = countField;
        this.priceField = priceField;
        this.callback = callback;
        this.indexes = indexes;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        String quantity = countField.getText().toString();
        String price = priceField.getText().toString();
        if (callback != null) {
            // The remark is always null from this path, and the texts are passed unparsed and may
            // be empty.
            callback.onSure(quantity, price, null, indexes[0]);
        }
        dialog.dismiss();
    }
}
