/*
 * When queryType is not 1, tapping a row opens a two-button dialog asking whether to delete it.
 * The ScanInfo at the tapped position is fetched at tap time and handed to the confirm callback,
 * so the row deleted is the one that was tapped even if the list changes before confirming.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class QueryActivityItemClickListener implements AdapterView.OnItemClickListener {
    final QueryActivity activity;

    QueryActivityItemClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.queryType != 1) {
            final ScanInfo data = activity.scanInfos.get(position);
            DialogHelper.showTwoButtonDialog(activity.self(), activity.getString(R.string.toast_question_hint), activity.getString(R.string.dialog_clear_search_data_2),
                    new QueryActivityDeleteItemConfirmListener(this, data), new QueryActivityDeleteItemCancelListener(this)
            );
        }
    }
}
