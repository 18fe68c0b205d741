/*
 * Item-click handler for the goods dialog: it passes the tapped position to the callback when one
 * is set, then always closes the dialog.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    final DialogHelper.ItemChooseCallback callback;
    final Dialog dialog;
    ItemClickDismissListener(DialogHelper.ItemChooseCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null callback is skipped, but the dialog still closes.
        if (callback != null) {
            callback.onItemChosen(position);
        }
        dialog.dismiss();
    }
}
