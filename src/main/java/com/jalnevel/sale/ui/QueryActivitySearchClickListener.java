/*
 * Calls QueryActivity.loadList on click, which runs the query with the activity's current state.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class QueryActivitySearchClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivitySearchClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadList();
    }
}
