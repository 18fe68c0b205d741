/*
 * Passes the list's selected position to GoodsDialogAdapter.setSelectedIndex and calls
 * notifyDataSetChanged so the rows are rebound. When the selection is cleared, the last index
 * stays in place.
 */
package com.jalnevel.sale.widget;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevel.sale.adapter.GoodsDialogAdapter;

final class GoodsSelectListener implements AdapterView.OnItemSelectedListener {
    final GoodsDialogAdapter adapter;
    GoodsSelectListener(GoodsDialogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
