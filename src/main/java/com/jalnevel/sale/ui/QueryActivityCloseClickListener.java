/*
 * Finishes QueryActivity when clicked, with no confirmation or save step.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class QueryActivityCloseClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityCloseClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
