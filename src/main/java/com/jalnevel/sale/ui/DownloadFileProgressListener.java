/*
 * Progress listener for DownloadFileCallback that posts each percent in arg1 to the handler of
 * that callback's activity, so the updates are handled on the handler's thread rather than the
 * caller's.
 */
package com.jalnevel.sale.ui;

import android.os.Message;

import com.jalnevel.sale.util.FileDownloader;

/**
 * Forwards each progress percent to the handler as message 2.
 */
class DownloadFileProgressListener implements FileDownloader.ProgressListener {
    final DownloadFileCallback parent;

    DownloadFileProgressListener(DownloadFileCallback downloadFileCallback) {
        parent=downloadFileCallback;
    }

    @Override
    public void onProgress(int percent) {
        Message msg = parent.activity.handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = percent;
        // Sent 50 ms delayed; the handler closes the activity once arg1 reaches 100.
        parent.activity.handler.sendMessageDelayed(msg, 50);
    }
}
