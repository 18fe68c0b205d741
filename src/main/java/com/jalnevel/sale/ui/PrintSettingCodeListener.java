/*
 * Copies the checkbox state into PrintSettingActivity.codeOn on each change. Nothing is saved
 * here.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

class PrintSettingCodeListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingCodeListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.codeOn = isChecked;
    }
}
