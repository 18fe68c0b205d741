package com.jalnevel.sale.ui;

import android.view.View;

/**
 * Saves the print settings when clicked.
 */
class PrintSettingOpenClickListener implements View.OnClickListener {
    final PrintSettingActivity activity;

    PrintSettingOpenClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
