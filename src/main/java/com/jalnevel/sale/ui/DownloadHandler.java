/*
 * Turns download status messages into feedback on DownloadSqlActivity: 3 means finished, 2 carries
 * progress in arg1, and 4 means failure with the reason in obj. Each handled case dismisses the
 * activity's progressDialog. activity.flag picks the toast text, and on the progress path it also
 * decides whether RESULT_OK is set before the activity closes.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {

    final DownloadSqlActivity activity;

    DownloadHandler(DownloadSqlActivity downloadSqlActivity) {
        activity = downloadSqlActivity;
    }

    /**
     * Overriding dispatchMessage rather than handleMessage makes this switch run first; super then
     * still routes the message to any callback or handleMessage.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 3:// 下载完成
                activity.progressDialog.dismiss();
                if (activity.flag == 0)

                    Toast.makeText(activity, "下载成功,请返回并执行SQL语句", Toast.LENGTH_LONG)
                            .show();
                else
                    Toast.makeText(activity, "下载成功", Toast.LENGTH_LONG)
                            .show();
                break;
            case 2:// 刷新进度
                // Only exactly 100 counts as done: 99 does nothing, while 100 dismisses the
                // dialog, shows a toast and finishes the activity.
                if (msg.arg1 == 100) {
                    activity.progressDialog.dismiss();
                    if (activity.flag == 0)
                        Toast.makeText(activity, "下载成功,请加载SQL语句", Toast.LENGTH_LONG)
                                .show();
                    else {
                        Toast.makeText(activity, "下载成功", Toast.LENGTH_LONG)
                                .show();
                        Intent intent = new Intent();
                        // A result is set only when flag is not 0; with flag 0 the activity
                        // finishes without setting one here.
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    activity.finish();
                }
                break;
            case 4: // 下载失败
                activity.progressDialog.dismiss();
                // The reason is joined as text, so a message with a null obj shows "null" after
                // the colon.
                Toast.makeText(activity, "下载失败：" + msg.obj, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        super.dispatchMessage(msg);
    }

}
