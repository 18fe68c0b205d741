/*
 * Retry action for showRetrySnackbar, which asks the activity to connect to the database again
 * through resetOptions.
 */
package com.jalnevel.sale.base;

import android.view.View;

class ReconnectClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ReconnectClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetOptions();
    }
}
