/*
 * Routes bus events for the SQL connection screen on the main thread. A connection result runs the
 * pending action (1 to 5) and, unless that action returns, goes on to SqlSyncRunnable and the
 * SQL_LOAD check. A branch list opens the storage list under request 2002, and a plain string
 * closes the dialogs with a toast. Any pending action from 1 to 5 is reset to 0 once a connection
 * result arrives.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

class SqlConnectEventHandler extends AutoRegisterListener {
    final SQLConnectActivity activity;

    SqlConnectEventHandler(SQLConnectActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 数据库连接回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {
        if ("SQL_SUCCESS".equals(result.getCode())) {
            activity.hideProgress();
            if (result.isSuccess()) {
                activity.connectText.setTextColor(ContextCompat.getColor(activity, R.color.text_green));
                activity.connectText.setText("连接成功");
                // 按待执行的操作处理，处理完即返回
                if (activity.pendingAction == 4) {
                    if (!result.getTag().toString().equals("exists")) {
                        BaseApplication.getInstance().setConnection(result.getConn());
                    }
                    activity.pendingAction = 0;
                    activity.saveSettings(true);
                    return;
                } else {
                    activity.connection = result.getConn();
                    if (activity.pendingAction == 3) {
                        activity.pendingAction = 0;
                        // Actions 3 and 2 go on with loadTables or loadDbNames over the connection
                        // just kept.
                        activity.loadTables();
                        return;
                    } else if (activity.pendingAction == 2) {
                        activity.pendingAction = 0;
                        activity.loadDbNames();
                        return;
                    } else if (activity.pendingAction == 1) {
                        activity.pendingAction = 0;
                        // Action 1 offers the returned names in a pick dialog; a null or empty
                        // list shows nothing.
                        activity.dbNames = result.getDbName();
                        if (activity.dbNames != null && activity.dbNames.size() > 0) {
                            String[] items = activity.dbNames.toArray(new String[activity.dbNames.size()]);
                            DialogHelper.showListDialog(activity, "选择数据库", items, new SqlDbPickListener(this, items));
                        }
                        return;
                    } else if (activity.pendingAction == 5) {
                        activity.pendingAction = 0;
                        AppUtils.reserve(activity.daoSession, true, true);
                        return;
                    }
                }
            } else if (result.getType() == 1) {
                activity.connectText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.connectText.setText("连接失败");
                // A failure with nothing pending clears the database and branch fields; with an
                // action pending, only the action is dropped.
                if (activity.pendingAction == 0) {
                    activity.dbNameEdit.setText("");
                    activity.branchNoEdit.setText("");
                } else if (activity.pendingAction == 1 || activity.pendingAction == 2 || activity.pendingAction == 3 ||
                        activity.pendingAction == 4 || activity.pendingAction == 5) {
                    activity.pendingAction = 0;
                }
            } else {
                // Failures of other types always drop the pending action, even one outside 1 to 5.
                activity.pendingAction = 0;
                activity.toast("数据库连接失败");
            }
        }

        // This line is reached unless a successful connection ran an action from 1 to 5. Because
        // this is the main thread, the runnable runs before the SQL_LOAD check below.
        activity.runOnUiThread(new SqlSyncRunnable(this, result));

        //加载过程通知
        if (("SQL_LOAD").equals(result.getCode())) {
            // SQL_LOAD is handled here directly, not through the runnable.
            activity.progressDialog.dismiss();
            if (result.isSuccess()) {
                activity.toast("加载成功");
            } else {
                activity.toast("加载失败:" + result.getMsg());
            }
        }
    }

    /**
     * 仓库列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<Branch> branches) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirst", true);  //是否是第一次配码
        // The cast requires an ArrayList; any other List throws ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) branches);
        activity.startActivityForResultAnim(StorageListActivity.class, bundle, 2002);
    }

    /**
     * 异常情况关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any String event counts as an error report and closes both the sync dialog and the
        // progress view.
        activity.syncDialog.dismiss();
        activity.hideProgress();
        activity.toast(msg);
    }
}
