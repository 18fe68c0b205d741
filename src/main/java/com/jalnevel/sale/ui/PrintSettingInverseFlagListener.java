package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

/**
 * Mirror of PrintSettingFlagListener: checking selects label 38.
 */
class PrintSettingInverseFlagListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingInverseFlagListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.label38On = isChecked;
        activity.labelDefaultOn = !isChecked;
    }
}
