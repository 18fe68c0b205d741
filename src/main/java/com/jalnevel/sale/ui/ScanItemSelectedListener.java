/*
 * Keeps the scan screen's operation type in step with the spinner: the selected position becomes
 * opType, the selected item text becomes the title, and the position is saved under "type".
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

class ScanItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ScanActivity activity;

    ScanItemSelectedListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        activity.opType = i;
        activity.title = (String) activity.spinner.getSelectedItem();
        activity.settings.putInt("type", i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
