/*
 * Writes the chosen entry of the listed array into printerTypeView. which indexes the same items
 * the dialog showed.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class PrintTypeSelectListener implements DialogHelper.ItemChooseCallback {
    final PrintTypeClickListener owner;
    final String[] items;

    PrintTypeSelectListener(PrintTypeClickListener owner, String[] items) {

        this.owner = owner;
        this.items = items;
    }


    @Override
    public void onItemChosen(int which) {
        owner.activity.printerTypeView.setText(items[which]);
    }
}
