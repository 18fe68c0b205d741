/*
 * Clears the user before opening LoginActivity, then finishes MainActivity so Back from the login
 * screen cannot return to it.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

/**
 * Confirms the logout: forgets the current user and goes back to the login screen.
 */
class MainLogoutDialogListener implements DialogHelper.SureCallback {

    final MainActivity activity;

    MainLogoutDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onSure() {
        BaseApplication.getInstance().setUser(null);
        activity.startActivityAnim(LoginActivity.class);
        activity.finish();
    }
}
