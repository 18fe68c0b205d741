/*
 * Shows widthLayout when the toggle turns on. When it turns off, the layout becomes INVISIBLE,
 * which keeps its space on screen. Either way the new state is stored in labelBlueOn.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.zcw.togglebutton.ToggleButton;

class PrintSettingToggleListener implements ToggleButton.OnToggleChanged {
    final PrintSettingActivity activity;

    PrintSettingToggleListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        if (on)
            activity.widthLayout.setVisibility(View.VISIBLE);
        else
            activity.widthLayout.setVisibility(View.INVISIBLE);
        activity.labelBlueOn = on;
    }
}
