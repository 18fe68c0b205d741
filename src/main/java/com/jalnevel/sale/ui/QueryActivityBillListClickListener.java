/*
 * Opens BillListActivity for a result with request code 2015, passing the current queryType under
 * "querytype". BillListItemClickListener returns the chosen sheet number under "sheet_no".
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class QueryActivityBillListClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityBillListClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("querytype", activity.queryType);
        activity.startActivityForResultAnim(BillListActivity.class, bundle, 2015);
    }
}
