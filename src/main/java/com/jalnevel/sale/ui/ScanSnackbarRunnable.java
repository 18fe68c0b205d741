package com.jalnevel.sale.ui;

class ScanSnackbarRunnable implements Runnable {
    final ScanEventHandler owner;

    ScanSnackbarRunnable(ScanEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // getCurrentFocus may return null when nothing has focus.
        owner.activity.showSnackbar(owner.activity.getCurrentFocus());
    }
}
