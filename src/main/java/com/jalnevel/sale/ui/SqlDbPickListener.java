/*
 * Applies a database picked from the list dialog on the SQL connection screen: it fills the name
 * field, records dbName and clears branchNoEdit. The index must fall within items.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class SqlDbPickListener implements DialogHelper.ItemChooseCallback {
    final SqlConnectEventHandler owner;
    final String[] items;

    SqlDbPickListener(SqlConnectEventHandler owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemChosen(int index) {
        owner.activity.dbNameEdit.setText(items[index]);
        owner.activity.branchNoEdit.setText("");
        owner.activity.dbName = items[index];
    }
}
