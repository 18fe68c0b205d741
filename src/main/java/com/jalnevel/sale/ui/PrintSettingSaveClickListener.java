/*
 * Gives each click to PrintSettingActivity.submit, using the activity given at construction.
 */
package com.jalnevel.sale.ui;

import android.view.View;

/**
 * Saves the print settings when clicked.
 */
class PrintSettingSaveClickListener implements View.OnClickListener {
    final PrintSettingActivity activity;

    PrintSettingSaveClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
