/*
 * Calls QueryActivity.loadList on click, the same action as the search listener.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class QueryActivityRequeryClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityRequeryClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadList();
    }
}
