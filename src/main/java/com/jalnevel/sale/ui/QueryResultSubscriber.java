/*
 * Receives database results for QueryActivity2 on the main thread through EventBus. It keeps the
 * connection and status from connection results, and handles the outcome of uploading scanned
 * lines.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class QueryResultSubscriber extends AutoRegisterListener {
    final QueryActivity2 activity;

    QueryResultSubscriber(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {

        if ("SQL_SUCCESS".equals(result.getCode())) {
            activity.hideProgress();
            if (result.isSuccess()) {
                // On success the connection is stored unless the tag says it already exists, and
                // the tag must be non-null. Unlike the bill screen's subscriber, no follow-up
                // action runs after connecting.
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
                activity.sqlStatus = result.getStatus();
            }
        }
        // The status and message are kept on the activity so other code can read them after this
        // event.
        if ("SQL_ADD_KS_SCAN".equals(result.getCode())) {
            if (result.isSuccess()) {
                activity.uploadStatus = result.getStatus();
                activity.uploadMessage = result.getMsg();
                // Status 0 shows the upload-success toast and any other value the failure toast.
                // The uploaded lines, marked by the task, are written back, and the unuploaded
                // fragment is searched again with its text reset to searchText.
                if (activity.uploadStatus == 0) {
                    activity.toast(activity.getString(com.jalnevel.skbrt.R.string.upload_success));
                    activity.daoSession.getScanInfoDao().insertOrReplaceInTx(activity.scanInfos);
                } else {
                    activity.toast(activity.getString(com.jalnevel.skbrt.R.string.upload_fail));
                }
                activity.unuploadedFragment.getBarcodeEdit().setText(activity.searchText);
                activity.unuploadedFragment.search();
            } else {
                activity.toast(activity.getString(com.jalnevel.skbrt.R.string.upload_fail));
            }
        }
    }

    /**
     * Any String event hides the progress indicator and nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {

        activity.hideProgress();
    }
}
