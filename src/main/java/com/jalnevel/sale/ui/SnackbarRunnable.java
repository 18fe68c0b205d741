/*
 * Shows the activity's snackbar, anchored to whichever view currently has focus.
 */
package com.jalnevel.sale.ui;

class SnackbarRunnable implements Runnable {
    final BillResultSubscriber parent;

    SnackbarRunnable(BillResultSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showSnackbar(parent.activity.getCurrentFocus());
    }
}
