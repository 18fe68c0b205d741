/*
 * Runnable that the SQL list callback posts to the UI thread; it tells the download activity's
 * adapter that its data has changed.
 */
package com.jalnevel.sale.ui;

class DownloadSqlRefreshTask implements Runnable {

    final DownloadSqlCallback callback;

    DownloadSqlRefreshTask(DownloadSqlCallback downloadSqlCallback) {
        callback=downloadSqlCallback;
    }

    @Override
    public void run() {
        callback.activity.adapter.notifyDataSetChanged();
    }
}
