/*
 * Copies the checkbox state into PrintSettingActivity.numberOn on each change. Nothing is saved
 * here.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

class PrintSettingNumberListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingNumberListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.numberOn = isChecked;
    }
}
