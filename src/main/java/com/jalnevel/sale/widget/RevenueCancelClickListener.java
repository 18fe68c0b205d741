/*
 * Right-button handler of the revenue dialog; whether it closes the dialog depends on isMore.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class RevenueCancelClickListener implements View.OnClickListener {
    final boolean isMore;
    final EditText countField;
    final EditText priceField;
    final DialogHelper.RevenueConfirmCallback callback;
    final Dialog dialog;
    RevenueCancelClickListener(boolean isMore, EditText countField, EditText priceField, DialogHelper.RevenueConfirmCallback callback, Dialog dialog) {
        this.isMore = isMore;
        this.countField = countField;
        this.priceField = priceField;
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // With isMore, the dialog closes only when a callback was supplied; otherwise the click
        // leaves it open. Without isMore, every click closes it.
        if(isMore) {
            String quantity = countField.getText().toString();
            String price = priceField.getText().toString();
            if (callback != null) {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }
}
