/*
 * Routes Result events for QueryActivity on the main thread by their code. A successful
 * SQL_SUCCESS saves the connection unless it is tagged "exists", stores the status and then runs
 * the step named by activity.sqlAction: loadList, deleteMatchingRows or uploadData. A failed one
 * shows a snackbar. SQL_DATA replaces scanInfos with the returned rows, SQL_DELETE_DATA empties
 * the list, and SQL_ADD_KS_SCAN reports the upload result. A plain String event only hides the
 * progress indicator.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

class QueryActivityEventSubscriber extends AutoRegisterListener {
    final QueryActivity activity;

    QueryActivityEventSubscriber(QueryActivity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result event) {
        if ("SQL_SUCCESS".equals(event.getCode())) {
            activity.hideProgress();
            if (event.isSuccess()) {
                if (!event.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(event.getConn());
                }

                activity.status = event.getStatus();
                // sqlAction must be set before the connection check this answers. Any value other
                // than the two tested here falls through to uploadData.
                if (activity.sqlAction.equals("SQL_DATA")) {
                    activity.loadList();
                } else if (activity.sqlAction == "SQL_DELETE_DATA") {
                    activity.deleteMatchingRows();
                } else {
                    activity.uploadData();
                }
            } else {
                activity.hideProgress();
                activity.runOnUiThread(new QueryActivitySnackbarRunnable(this));
            }
        }
        if ("SQL_DATA".equals(event.getCode())) {
            if (event.isSuccess()) {
                List<ScanInfo> rows = event.getScanInfo();
                // Clearing and then adding in place keeps the same list object, so anything
                // holding a reference to it sees the new rows once the adapter is notified.
                activity.scanInfos.clear();
                activity.scanInfos.addAll(rows);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.toast(activity.getString(R.string.connecterror));
            }
        }
        if ("SQL_DELETE_DATA".equals(event.getCode())) {
            if (event.isSuccess()) {
                activity.scanInfos.clear();
                activity.adapter.notifyDataSetChanged();
                activity.toast(activity.getString(R.string.toast_op_success));
            } else {
                activity.toast(activity.getString(R.string.connecterror));
            }
        }
        if ("SQL_ADD_KS_SCAN".equals(event.getCode())) {
            activity.hideProgress();
            if (event.getSuccess()) {
                activity.toast("上传成功.");
                // For local queries (queryType 0) the rows are written back with
                // insertOrReplaceInTx after both success and failure. Rows with a matching key are
                // replaced rather than added twice.
                if (activity.queryType == 0)
                    activity.scanInfoDao.insertOrReplaceInTx(activity.scanInfos);
                activity.loadList();
            } else {
                activity.toast("上传失败:" + event.getMsg().toString());
                if (activity.queryType == 0)
                    activity.scanInfoDao.insertOrReplaceInTx(activity.scanInfos);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        activity.hideProgress();
    }
}
