/*
 * Hands a finished Retrofit download to FileDownloader and reports failures to the download
 * activity's handler. A response body goes to FileDownloader under the name "db.DLF", with the
 * activity's handler for status messages and a DownloadFileProgressListener for progress. A failed
 * call becomes message 4, whose text DownloadHandler shows in a toast while closing the progress
 * dialog.
 */
package com.jalnevel.sale.ui;

import android.os.Message;

import com.jalnevel.sale.util.FileDownloader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadFileCallback implements Callback<ResponseBody> {

    final DownloadSqlActivity activity;

    DownloadFileCallback(DownloadSqlActivity downloadSqlActivity) {
        activity=downloadSqlActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                           Response<ResponseBody> response) {
        if (response != null) {
            try {
                FileDownloader.downloadFile(activity.handler,
                        response.body(),
                        "db.DLF", new DownloadFileProgressListener(this));
            } catch (Exception e) {
                // FileDownloader has already sent message 4, which closes the progress dialog.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // obtainMessage binds the message to this handler, so sendMessage queues it to the
        // handler's own thread, where DownloadHandler touches the dialog and toasts.
        Message msg = activity.handler.obtainMessage();
        msg.what = 4;
        msg.obj = t.getMessage();
        activity.handler.sendMessage(msg);

    }
}
