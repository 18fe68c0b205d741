/*
 * Opens per-row actions when a bill line is tapped, handing the tapped ScanInfo on to the dialogs.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class BillItemClickListener implements AdapterView.OnItemClickListener {
    final QueryBillActivity activity;

    BillItemClickListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Taps do nothing when queryType is 1, the database view.
        if (activity.queryType != 1) {
            // position indexes scanInfos directly, so the list must stay in the adapter's order.
            ScanInfo info = activity.scanInfos.get(position);

            // Rows with insertStatus 0 offer edit or delete; any other status goes straight to the
            // delete confirmation.
            if (info.getInsertStatus() == 0) {
                String[] choices = {"修改", "删除"};
                DialogHelper.showListDialog(activity.self(), activity.getString(com.jalnevel.skbrt.R.string.Choose), choices,
                        new BillItemActionListener(this, info));
            } else {
                activity.confirmDelete(info);
            }

        }
    }
}
