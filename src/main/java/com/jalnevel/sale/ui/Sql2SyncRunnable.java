/*
 * Shows sync progress on syncDialog and, on completion, restarts the app at the login screen.
 * Completion closes the dialog, calls AppUtils.reserve, finishes every tracked activity and opens
 * LoginActivity. Other results update the bar only when their total size is positive.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.app.AppManager;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.skbrt.R;

/**
 * Applies one sync result to syncDialog on the UI thread.
 */
class Sql2SyncRunnable implements Runnable {
    final Sql2EventHandler owner;
    final Result result;

    Sql2SyncRunnable(Sql2EventHandler owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (("SQL_SYN_FINISHED").equals(result.getCode())) {  // 数据同步完成
            owner.activity.syncDialog.dismiss();
            owner.activity.toastRes(R.string.toast_syn_success);
            AppUtils.reserve(owner.activity.daoSession, true, false);
            AppManager.getAppManager().finishAllActivity();
            owner.activity.startActivityAnim(LoginActivity.class);
        } else if (result.getTotalsize() > 0) {
            if (result.getTotalsize() == result.getTransferredBytes()) {
                owner.activity.syncDialog.setProgress(result.getTransferredBytes(), result.getTotalsize());
                owner.activity.syncDialog.setLoadInfo(result.getMsg() + owner.activity.getString(R.string.toast_syn_success));
            } else {
                if (result.getTransferredBytes() == 0) {
                    owner.activity.syncDialog.setLoadInfo(result.getMsg());
                    owner.activity.syncDialog.setProgress(result.getTransferredBytes(), result.getTotalsize());
                } else {
                    owner.activity.syncDialog.setProgress(result.getTransferredBytes(), result.getTotalsize());
                }
            }
        }
    }
}
