/*
 * Stores the spinner's chosen position as the bill list adapter's selected index, then calls
 * notifyDataSetChanged so the rows redraw with the new selection. Clearing the selection does
 * nothing.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

class BillListSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final BillListActivity activity;

    BillListSpinnerSelectListener(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedIndex(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
