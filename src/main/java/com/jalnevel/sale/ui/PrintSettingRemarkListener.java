/*
 * Copies the checkbox state into PrintSettingActivity.remarkOn on each change. Nothing is saved
 * here.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

class PrintSettingRemarkListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingRemarkListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.remarkOn = isChecked;
    }
}
