/*
 * Applies a database picked from the list dialog on the second connection screen: it fills the
 * name field, records dbName and clears numberEdit. The index must fall within items.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class Sql2DbPickListener implements DialogHelper.ItemChooseCallback {
    final Sql2EventHandler owner;
    final String[] items;

    Sql2DbPickListener(Sql2EventHandler owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemChosen(int index) {
        owner.activity.dbNameEdit.setText(items[index]);
        owner.activity.numberEdit.setText("");
        owner.activity.dbName = items[index];
    }
}
