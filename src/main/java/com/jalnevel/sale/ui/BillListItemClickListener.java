/*
 * Sends the tapped bill back to the screen that opened BillListActivity. It puts that row's sheet
 * number in a result Intent under "sheet_no", sets RESULT_OK and closes with finishSlide.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class BillListItemClickListener implements AdapterView.OnItemClickListener {
    final BillListActivity activity;

    BillListItemClickListener(BillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes activity.scanInfos directly, so the rows shown must be in the same
        // order as that list.
        intent.putExtra("sheet_no", activity.scanInfos.get(position).getSheet_no());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishSlide();
    }
}
