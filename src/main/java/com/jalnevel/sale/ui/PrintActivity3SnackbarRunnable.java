/*
 * Shows PrintActivity3's snackbar anchored to whichever view has focus when it runs, reaching the
 * activity through the subscriber that posted it.
 */
package com.jalnevel.sale.ui;

class PrintActivity3SnackbarRunnable implements Runnable {
    final PrintActivity3ResultSubscriber owner;

    PrintActivity3SnackbarRunnable(PrintActivity3ResultSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showSnackbar(owner.activity.getCurrentFocus());
    }
}
