/*
 * Copies the checkbox state into PrintSettingActivity.unitOn on each change. Nothing is saved
 * here.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

class PrintSettingUnitListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingUnitListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.unitOn = isChecked;
    }
}
