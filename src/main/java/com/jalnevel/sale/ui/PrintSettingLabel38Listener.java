/*
 * Sets label38On to the checked state and labelDefaultOn to its opposite, so unchecking the 38 box
 * turns the default label back on; after each change the two flags differ.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

/**
 * Mirror of PrintSettingLabelDefaultListener: checking selects label 38.
 */
class PrintSettingLabel38Listener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingLabel38Listener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.label38On = isChecked;
        activity.labelDefaultOn = !isChecked;
    }
}
