/*
 * Opens the bill list screen for a result when its button is clicked.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.view.View;

class OpenBillListListener implements View.OnClickListener {
    final QueryBillActivity activity;

    OpenBillListListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Bundle bundle = new Bundle();
        // The current queryType is passed under "querytype", and 2015 is handed on as the request
        // code.
        bundle.putInt("querytype", activity.queryType);
        activity.startActivityForResultAnim(BillListActivity.class, bundle, 2015);
    }
}
