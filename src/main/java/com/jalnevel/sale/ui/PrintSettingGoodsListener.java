/*
 * Copies the checkbox state into PrintSettingActivity.goodsOn on each change. Nothing is saved
 * here.
 */
package com.jalnevel.sale.ui;

import android.widget.CompoundButton;

class PrintSettingGoodsListener implements CompoundButton.OnCheckedChangeListener {
    final PrintSettingActivity activity;

    PrintSettingGoodsListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.goodsOn = isChecked;
    }
}
