/*
 * Reloads QueryActivity's list by calling loadList on each click.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class QueryActivityRefreshClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityRefreshClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadList();
    }
}
