/*
 * Writes the chosen entry of the shown array into the settings screen's languageView. which
 * indexes items, the same array the dialog listed.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class PrintLanguageSelectListener implements DialogHelper.ItemChooseCallback {
    final PrintLanguageClickListener owner;
    final String[] items;

    PrintLanguageSelectListener(PrintLanguageClickListener owner, String[] items) {

        this.owner = owner;
        this.items = items;
    }


    @Override
    public void onItemChosen(int which) {
        owner.activity.languageView.setText(items[which]);
    }
}
