/*
 * Copies the body's byte stream to the file in 4 KB chunks and blocks the calling thread until the
 * body is read. The listener hears each new whole percent and then a final 100. The handler hears
 * only failures.
 */
package com.jalnevel.sale.util;

import android.os.Handler;

import com.jalnevel.sale.app.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a downloaded body as AppConstants.dbFolder/fileName, reporting the percent written. On
 * failure (also a missing body: the server answered with an error such as 404) it sends message 4
 * with the error text to the handler and rethrows.
 */
public class FileDownloader {

    public interface ProgressListener {
        void onProgress(int percent);
    }

    public static void downloadFile(Handler handler, ResponseBody body, String fileName, ProgressListener listener)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (body == null) {
                // A null body goes through the same catch, so the handler gets the file name as
                // the message text.
                throw new FileNotFoundException(fileName);
            }
            File file = new File(AppConstants.dbFolder, fileName);
            long total = body.contentLength();
            long written = 0;
            // -1 never equals a real percent, so the first chunk is always reported.
            int lastPercent = -1;
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // written * 100 is computed in long, so large files do not overflow. Without a
                // content length the percent stays 0. Example: total 10000 gives 40 after 4096
                // bytes and 81 after 8192.
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                // 100 is held back inside the loop and sent once after the flush, so a listener
                // never sees 100 before every byte is written.
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
            }
            out.flush();
            listener.onProgress(100);
        } catch (IOException e) {
            // Through UpdateDownloadHandler this closes the download dialog and shows the text.
            // The caller still gets the exception afterwards.
            handler.obtainMessage(4, e.getMessage()).sendToTarget();
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
