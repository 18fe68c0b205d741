/*
 * Handles the batch-delete button by showing a two-button warning before anything is removed. The
 * message names database data when queryType is 1 and local data otherwise.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;

class BatchDeleteClickListener implements View.OnClickListener {
    final QueryBillActivity activity;

    BatchDeleteClickListener(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String msg = "您正在成批删除" + ((activity.queryType == 1) ? "数据库" : "本地") + "数据，删除的数据不能恢复，请问您确定要删除吗？";

        DialogHelper.showTwoButtonDialog(activity.self(), "严重警告!!!!", msg,
                new BatchDeleteSureListener(this),
                new BatchDeleteCancelListener(this));
    }
}
