/*
 * EventBus delivers each posted Result or String to the matching onEvent on the main thread, so
 * the dialog and toast calls run on the UI thread. Results are told apart by code: a connection
 * result, the sync-finished signal, or anything else with a positive total size, shown as
 * progress; other results are ignored.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bus subscriber for the other-functions screen. It keeps the connection from a connection result
 * and shows the sync progress in syncDialog; a plain String ends the sync with that message.
 */
class OtherEventListener extends AutoRegisterListener {
    final OtherActivity activity;

    OtherEventListener(OtherActivity activity) {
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
                activity.syncDialog.dismiss();
                // A failed connection ends the sync with the dialog closed and a fixed failure
                // text.
                activity.toast("数据库连接失败");
            }
        } else if ("SQL_SYN_FINISHED".equals(result.getCode())) {  // 数据同步完成
            // A finished sync only closes the dialog; no toast is shown.
            activity.syncDialog.dismiss();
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
