/*
 * Exports the activity's scanInfos when the upload-and-export confirmation is accepted, then calls
 * exportData with the current searchText.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.hy.export.db.DbExporter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.util.TimestampFormatter;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class ExportConfirmListener implements DialogHelper.SureCallback {
    final ExportChoiceListener parent;

    ExportConfirmListener(ExportChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
        try {
            try {
                DbExporter dbExporter = new DbExporter();
                String dirName = parent.activity.getString(R.string.app_dir);//导出目录

                // Each export gets a new folder: rootPath, then the app_dir string, then "/" and
                // the current timestamp.
                final String exportDir = AppConstants.rootPath + dirName + "/" + TimestampFormatter.currentTimestamp();

                // The export runs synchronously on the caller's thread. The success toast appears
                // only when export returns true.
                if (dbExporter.export(parent.activity, "ksbrt.db", 15, "FILE_FORMAT", "EXPORT", exportDir, parent.activity.scanInfos, parent.activity.handler, 0)) {
                    parent.activity.toast(parent.activity.getString(R.string.export_success));
                }
                // exportData runs whatever export returned; an exception skips it and is only
                // printed.
                parent.activity.exportData(parent.activity.searchText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {

        }
    }
}
