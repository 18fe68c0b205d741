/*
 * Shows QueryActivity's snackbar anchored to the currently focused view, reached through the event
 * subscriber.
 */
package com.jalnevel.sale.ui;

class QueryActivitySnackbarRunnable implements Runnable {
    final QueryActivityEventSubscriber owner;

    QueryActivitySnackbarRunnable(QueryActivityEventSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showSnackbar(owner.activity.getCurrentFocus());
    }
}
