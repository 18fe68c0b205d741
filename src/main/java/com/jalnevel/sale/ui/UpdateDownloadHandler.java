/*
 * Runs on the looper of the thread that built it. It turns the what codes into work on
 * MainActivity: toasts, the download progress bar, closing the download dialog and starting the
 * package installer with the saved file.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.jalnevel.skbrt.R;

import java.io.File;

/**
 * Main-screen handler: 400 and 500 end a goods import (500 with the error text in obj); 2 carries
 * the package download percent in arg1, 3 means the package in obj is saved and is handed to the
 * installer, 4 means the download failed with text in obj.
 */
class UpdateDownloadHandler extends Handler {

    final MainActivity activity;

    UpdateDownloadHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 400:
                activity.toastRes(R.string.import_goods_data_success);
                break;
            case 500:
                // msg.obj must be set for this code, because toString is called on it directly.
                activity.toast(msg.obj.toString());
                break;
            case 2:// 刷新进度
                // arg1 is passed to the bar unchanged.
                activity.downloadProgress.setProgress(msg.arg1);
                break;
            case 3:// 下载完成
                activity.downloadDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android 7 a file:// Uri may not leave the app; the installer reads it through the FileProvider.
                Uri apk = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", (File) msg.obj)
                        : Uri.fromFile((File) msg.obj);
                // The package-archive MIME type lets the system send this VIEW intent to the
                // installer.
                intent.setDataAndType(apk, "application/vnd.android.package-archive");
                // NEW_TASK starts the installer as a task of its own. GRANT_READ_URI_PERMISSION
                // lets it open the FileProvider content Uri, which it could not read otherwise.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
                break;
            case 4: // 下载失败
                // FileDownloader sends this code on any IOException, with the exception's message
                // as obj, so the text may print as null.
                activity.downloadDialog.dismiss();
                activity.toast("下载失败：" + msg.obj);
                break;
            default:
                break;
        }
    }

}
