/*
 * Retry action for showSnackbar, which asks the activity to connect to the database again through
 * resetOptions.
 */
package com.jalnevel.sale.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseActivity activity;

    RetryClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetOptions();
    }
}
