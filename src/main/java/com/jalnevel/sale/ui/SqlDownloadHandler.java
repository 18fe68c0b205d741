/*
 * Handles the outcome of downloading the database file on the connection screen. It overrides
 * dispatchMessage, so these cases run before the normal dispatch that super performs.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalnevel.sale.app.AppConstants;

import java.io.File;

class SqlDownloadHandler extends Handler {
    final SQLConnectActivity activity;

    SqlDownloadHandler(SQLConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Message 3 is a finished download. The progress dialog must already exist, since both
            // cases dismiss it.
            case 3:
                activity.progressDialog.dismiss();
                activity.toast("下载成功");
                // Only when dbFile exists is pendingAction set to 2 and connectDb called, the same
                // step as choosing the first entry in the version list.
                if (new File(AppConstants.dbFile).exists()) {
                    activity.pendingAction = 2;
                    activity.connectDb();

                } else {
                    activity.toast("找不到指定文件");
                }

                break;
            // Message 4 is a failure, shown with the reason carried in obj.
            case 4:
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "获取失败：" + msg.obj, Toast.LENGTH_LONG).show();
                break;
        }

        super.dispatchMessage(msg);
    }
}
