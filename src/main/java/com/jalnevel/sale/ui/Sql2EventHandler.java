/*
 * Routes bus events for the second connection screen on the main thread. A connection result is
 * handled by the pending mode (1 to 5) and then passed to Sql2SyncRunnable for sync progress. A
 * branch list opens the storage list, and a plain string closes the dialogs with a toast. Modes 1
 * to 4 are set back to 0 once their connection succeeds.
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

/**
 * Bus subscriber for the second connection screen. It uses mode, numberEdit and syncDialog,
 * and has no SQL_LOAD step.
 */
class Sql2EventHandler extends AutoRegisterListener {
    final SQLConnectActivity2 activity;

    Sql2EventHandler(SQLConnectActivity2 activity) {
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
                if (activity.mode == 4) {
                    if (!result.getTag().toString().equals("exists")) {
                        BaseApplication.getInstance().setConnection(result.getConn());
                    }
                    activity.mode = 0;
                    activity.saveAndFinish(false);
                    return;
                } else {
                    activity.connection = result.getConn();
                    if (activity.mode == 3) {
                        activity.mode = 0;
                        return;
                    } else if (activity.mode == 2) {
                        activity.mode = 0;
                        return;
                    } else if (activity.mode == 1) {
                        activity.mode = 0;
                        // Mode 1 offers the returned database names in a pick dialog; a null or
                        // empty list shows nothing.
                        activity.nameList = result.getDbName();
                        if (activity.nameList != null && activity.nameList.size() > 0) {
                            String[] items = activity.nameList.toArray(new String[activity.nameList.size()]);
                            DialogHelper.showListDialog(activity, "选择数据库", items, new Sql2DbPickListener(this, items));
                        }
                        return;
                    } else if (activity.mode == 5) {
                        // This branch leaves mode at 5 and returns without reaching the sync
                        // runnable.
                        AppUtils.reserve(activity.daoSession, true, true);
                        return;
                    }
                }
            } else if (result.getType() == 1) {
                activity.connectText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                activity.connectText.setText("连接失败");
                // With no pending mode the name fields are cleared; with a pending mode only the
                // mode is reset and the fields are kept.
                if (activity.mode == 0) {
                    activity.dbNameEdit.setText("");
                    activity.numberEdit.setText("");
                } else if (activity.mode == 1 || activity.mode == 2 || activity.mode == 3 ||
                        activity.mode == 4 || activity.mode == 5) {
                    activity.mode = 0;
                }
            } else {
                // Failures of any other type leave mode unchanged.
                activity.toast("数据库连接失败");
            }
        }

        // This line is reached by every event except a successful connection in modes 1 to 5, and
        // that includes codes other than SQL_SUCCESS. On the main thread the runnable runs at
        // once.
        activity.runOnUiThread(new Sql2SyncRunnable(this, result));
    }

    /**
     * 仓库列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<Branch> branches) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirst", true);  //是否是第一次配码
        // The cast needs the posted list to be an ArrayList; otherwise it throws
        // ClassCastException.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) branches);
        activity.startActivityForResultAnim(StorageListActivity.class, bundle, 2002);
    }

    /**
     * 异常情况关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Any String posted on the bus ends up here, whatever it reports.
        activity.syncDialog.dismiss();
        activity.hideProgress();
        activity.toast(msg);
    }
}
