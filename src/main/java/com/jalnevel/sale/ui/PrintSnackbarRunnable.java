/*
 * Shows PrintActivity's snackbar anchored to the view that has focus when it runs, reached through
 * the posting subscriber.
 */
package com.jalnevel.sale.ui;

class PrintSnackbarRunnable implements Runnable {
    final PrintResultSubscriber owner;

    PrintSnackbarRunnable(PrintResultSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showSnackbar(owner.activity.getCurrentFocus());
    }
}
