/*
 * EventBus delivers each posted Result or String to the matching onEvent on the main thread, so
 * the dialog and toast calls run on the UI thread. Results are told apart by code: a connection
 * result, the sync-finished signal, or anything else with a positive total size, shown as
 * progress. Other results are ignored.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bus subscriber for the main screen. It keeps the connection from a connection result and shows
 * the sync progress in syncDialog; a plain String ends the sync with that message.
 */
class MainSyncEventListener extends AutoRegisterListener {
    final MainActivity activity;

    MainSyncEventListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {
        if ("SQL_SUCCESS".equals(result.getCode())) {
            if (result.isSuccess()) {
                // A tag of "exists" keeps the connection already held.
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
            } else {
                // A failed connection ends the sync: the dialog closes and the failure string
                // resource is shown.
                activity.syncDialog.dismiss();
                activity.toastRes(R.string.db_connect_failed);
            }
        } else if ("SQL_SYN_FINISHED".equals(result.getCode())) {  // 数据同步完成
            activity.syncDialog.dismiss();
            activity.toastRes(R.string.toast_syn_success);
        } else if (result.getTotalsize() > 0) {
            activity.syncDialog.setLoadInfo(result.getMsg());
            activity.syncDialog.setProgress(result.getTransferredBytes(), result.getTotalsize());
        }
    }

    /**
     * 异常情况关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        activity.syncDialog.dismiss();
        activity.toast(msg);
    }
}
