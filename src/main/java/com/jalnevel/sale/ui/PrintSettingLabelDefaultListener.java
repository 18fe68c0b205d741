/*
 * Runs on every checked change of its box, so unchecking it switches to label 38; whichever of the
 * two listeners fires last decides the flags.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

/**
 * Checking this turns the default label on and the 38 label off.
 */
class PrintSettingLabelDefaultListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingLabelDefaultListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two label flags are always set opposite to each other.
        activity.labelDefaultOn = isChecked;
        activity.label38On = !isChecked;
    }
}
