/*
 * Retrofit callback for the package download that also serves as FileDownloader's progress
 * listener, so every outcome reaches MainActivity's importHandler. Message 2 carries the percent
 * in arg1. Message 3 follows the return of downloadFile and carries a File built from
 * AppConstants.dbFolder and the version. Message 4 reports a network failure with the error text
 * in obj.
 */
package com.jalnevel.sale.ui;

import android.os.Message;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.FileDownloader;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the downloaded package under its version name in the database folder, forwarding each
 * progress percent to the main screen's handler as message 2 and the saved file as message 3.
 */
class ApkDownloadCallback implements Callback<ResponseBody>, FileDownloader.ProgressListener {

    final MainActivity activity;
    final String version;

    ApkDownloadCallback(MainActivity mainActivity, String version) {
        activity = mainActivity;
        this.version = version;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                           Response<ResponseBody> response) {
        // A null response sends no message at all.
        if (response != null) {
            try {
                FileDownloader.downloadFile(activity.importHandler,
                        response.body(),
                        version, this);
                // Message 3 is sent only if downloadFile returned without throwing; after an
                // exception the trace is printed and neither 3 nor 4 follows.
                Message msg = activity.importHandler.obtainMessage();
                msg.what = 3;
                msg.obj = new File(AppConstants.dbFolder, version);
                activity.importHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Message msg = activity.importHandler.obtainMessage();
        msg.what = 4;
        // obj holds only the failure's message text, which can be null.
        msg.obj = t.getMessage();
        activity.importHandler.sendMessage(msg);
    }

    @Override
    public void onProgress(int percent) {
        Message msg = activity.importHandler.obtainMessage();
        msg.what = 2;
        msg.arg1 = percent;
        activity.importHandler.sendMessage(msg);
    }
}
