/*
 * Receives database results on the main thread through EventBus and routes each by its code to a
 * step of QueryBillActivity. A connection result stores the connection and then runs the action
 * held in pendingAction. Data, delete and upload results update the shared scanInfos list, its
 * adapter and the local dao. The result code is checked against each known value in turn, so a
 * result whose code matches none of them changes nothing.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

class BillResultSubscriber extends AutoRegisterListener {
    final QueryBillActivity activity;

    BillResultSubscriber(QueryBillActivity activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {

        if ("SQL_SUCCESS".equals(result.getCode())) {
            activity.hideProgress();
            // On success the connection is kept unless the tag says it already exists; the tag
            // must be non-null here.
            if (result.isSuccess()) {
                //获取连接
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
                activity.sqlStatus = result.getStatus();
                // pendingAction picks what runs once the connection is ready: reload, delete rows
                // or upload.
                if (activity.pendingAction.equals("SQL_DATA")) {
                    activity.reloadList();
                } else if (activity.pendingAction == "SQL_DELETE_DATA") {
                    activity.deleteMatchingRows();
                } else {
                    activity.uploadData();
                }

            } else {
                activity.hideProgress();
                // The snackbar is posted to the UI thread.
                activity.runOnUiThread(new SnackbarRunnable(this));
            }

        }


        // The list is cleared and refilled in place, so the adapter keeps the same list object and
        // only needs notifyDataSetChanged.
        if ("SQL_DATA".equals(result.getCode())) {
            if (result.isSuccess()) {
                List<ScanInfo> scanInfo = result.getScanInfo();
                activity.scanInfos.clear();
                activity.scanInfos.addAll(scanInfo);
                activity.adapter.notifyDataSetChanged();

            } else {

                activity.toast(activity.getString(com.jalnevel.skbrt.R.string.connecterror));

            }

        }

        // A successful delete empties the shown list without reloading it.
        if ("SQL_DELETE_DATA".equals(result.getCode())) {
            if (result.isSuccess()) {
                activity.scanInfos.clear();
                activity.adapter.notifyDataSetChanged();
                activity.toast(activity.getString(com.jalnevel.skbrt.R.string.toast_op_success));

            } else {

                activity.toast(activity.getString(com.jalnevel.skbrt.R.string.connecterror));

            }

        }

        // For queryType 0 the lines are written back to the local dao in one transaction after
        // either outcome. With any other queryType only the toast is shown.
        if ("SQL_ADD_KS_SCAN".equals(result.getCode())) {
            activity.hideProgress();
            if (result.getSuccess()) {
                activity.toast("上传成功.");
                if (activity.queryType == 0) {
                    activity.scanInfoDao.insertOrReplaceInTx(activity.scanInfos);
                }
            } else {
                activity.toast("上传失败:" + result.getMsg().toString());
                if (activity.queryType == 0) {
                    activity.scanInfoDao.insertOrReplaceInTx(activity.scanInfos);
                }
            }
        }
    }

    /**
     * Any String event hides the progress indicator and changes nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {

        activity.hideProgress();
    }
}
