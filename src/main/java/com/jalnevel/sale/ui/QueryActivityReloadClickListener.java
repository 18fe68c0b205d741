/*
 * Calls QueryActivity.loadList on click, the same action as the refresh listener.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class QueryActivityReloadClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityReloadClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadList();
    }
}
