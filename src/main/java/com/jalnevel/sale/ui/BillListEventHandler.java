/*
 * Relays EventBus results into BillListActivity on the main thread, and each handler starts by
 * hiding the progress indicator. A successful SQL_SUCCESS result stores the result's connection
 * unless its tag is "exists", then starts a BillQueryTask on the shared connection. A successful
 * SQL_BILL_DATA result replaces the activity's scanInfos and refreshes its adapter. Failures show
 * a retry snackbar or a toast.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.BillQueryTask;
import com.jalnevel.skbrt.R;

import java.util.List;

class BillListEventHandler extends AutoRegisterListener {

    final BillListActivity activity;

    BillListEventHandler(BillListActivity ctx) {
        this.activity = ctx;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(Result result) {
        activity.hideProgress();

        if ("SQL_SUCCESS".equals(result.getCode())) {
            if (result.isSuccess()) {
                // A tag of "exists" keeps the application's current connection. Any other tag
                // makes the result's connection the shared one that the query below reads.
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
                // The connection is always read back from BaseApplication, so this works whether
                // or not it was just replaced.
                BillQueryTask billQueryTask = new BillQueryTask(
                        BaseApplication.getInstance().getConnection(), -1, "");
                billQueryTask.execute();
            } else {
                activity.snackbar = activity.showRetrySnackbar(activity.listView,
                        new ClearScanClickListener(this));
            }
        }

        if ("SQL_BILL_DATA".equals(result.getCode())) {
            if (result.isSuccess()) {
                List<ScanInfo> scanInfo = result.getScanInfo();
                // Clearing and then adding keeps the same list object that the adapter holds, so
                // notifyDataSetChanged is enough to redraw.
                activity.scanInfos.clear();
                activity.scanInfos.addAll(scanInfo);
                activity.adapter.notifyDataSetChanged();
            } else {
                String msg = activity.getString(R.string.accepterror);
                // The shown text is the localized prefix followed directly by the result message,
                // with no separator.
                activity.toast(msg + result.getMsg());
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(List<ScanInfo> scanInfo) {
        // The list payload itself is ignored; only the progress indicator is hidden.
        activity.hideProgress();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(String error) {
        activity.hideProgress();
        activity.toast(error);
    }
}
