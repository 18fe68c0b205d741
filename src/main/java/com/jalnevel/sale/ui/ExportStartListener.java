/*
 * Starts an export when the export dialog is confirmed, moving the file work onto a new thread so
 * the dialog callback returns at once.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;

import com.jalnevel.hy.export.db.DbExporter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.TimestampFormatter;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;

class ExportStartListener implements DialogInterface.OnClickListener {
    final QueryActivity2 activity;

    ExportStartListener(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        try {
            try {
                DbExporter dbExporter = new DbExporter();
                String dirName = activity.getString(R.string.app_dir);//导出目录

                // The target folder is rootPath plus app_dir plus a timestamp, so repeated exports
                // never share a folder.
                final String exportDir = AppConstants.rootPath + dirName + "/" + TimestampFormatter.currentTimestamp();

                // The task receives the activity's own scanInfos list object, not a copy. The
                // clicked item index is ignored.
                new Thread(new ExportTask(this, dbExporter, exportDir, activity.scanInfos)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }
    }
}
