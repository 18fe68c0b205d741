/*
 * Item-click handler for the list dialog: it passes the tapped position, counted from 0, to the
 * callback when one is set, then always closes the dialog.
 */
package com.jalnevel.sale.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final DialogHelper.ItemChooseCallback callback;
    final Dialog dialog;
    ItemClickListener(DialogHelper.ItemChooseCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            callback.onItemChosen(position);
        }
        dialog.dismiss();
    }
}
