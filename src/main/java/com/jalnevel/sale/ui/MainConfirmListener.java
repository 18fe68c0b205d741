/*
 * Keeps the package name given to the update dialog and passes it to MainActivity.downloadApk when
 * the user confirms.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

/**
 * Confirms the update dialog: downloads the offered package.
 */
class MainConfirmListener implements DialogHelper.SureCallback {

    final MainActivity activity;
    final String version;

    MainConfirmListener(MainActivity mainActivity, String version) {
        activity = mainActivity;
        this.version = version;
    }

    @Override
    public void onSure() {
        activity.downloadApk(version);
    }
}
