/*
 * Click handler for the custom button in BaseActivity.showSnackbar: it switches the app into test
 * mode and dismisses the snackbar.
 */
package com.jalnevel.sale.base;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.jalnevel.sale.app.AppConstants;

class DismissSnackbarListener implements View.OnClickListener {
    final BaseActivity activity;
    final Snackbar snackbar;

    DismissSnackbarListener(BaseActivity activity,Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        // Once this flag is set, later loadSettings calls turn off both database flags and
        // showRetrySnackbar stops displaying anything.
        AppConstants.testMode = true;
        snackbar.dismiss();
    }
}
