/*
 * Shows a two-button warning before a bulk delete. The text says database data when queryType is 1
 * and local data otherwise. Only the first button's callback leads to deleteData.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;

class QueryActivityDeleteClickListener implements View.OnClickListener {
    final QueryActivity activity;

    QueryActivityDeleteClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String warning = "您正在成批删除" + (activity.queryType == 1 ? "数据库" : "本地") + "数据，删除的数据不能恢复，请问您确定要删除吗？";
        DialogHelper.showTwoButtonDialog(activity.self(), "严重警告!!!!", warning, new QueryActivityDeleteConfirmListener(this), new QueryActivityDeleteCancelListener(this));
    }
}
