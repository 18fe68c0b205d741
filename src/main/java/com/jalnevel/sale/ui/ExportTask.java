/*
 * Runs one export on a background thread and reports success back through the activity's handler.
 */
package com.jalnevel.sale.ui;


import com.jalnevel.hy.export.db.DbExporter;
import com.jalnevel.sale.bean.ScanInfo;

import java.io.IOException;
import java.util.List;

class ExportTask implements Runnable {
    final ExportStartListener owner;
    final DbExporter exporter;
    final String path;
    final List resultList;

    ExportTask(ExportStartListener owner, DbExporter exporter, String path, List resultList) {
        this.owner = owner;
        this.exporter = exporter;
        this.path = path;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        for (ScanInfo info : owner.activity.scanInfos) {
        }
        boolean result = false;
        try {
            // An IOException is printed and leaves result false.
            result = exporter.export(owner.activity, "ksbrt.db", 15, "FILE_FORMAT", "EXPORT", path, resultList, owner.activity.handler, 0);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Only success is reported, as empty message 100 to the activity's handler; a failed
        // export sends nothing.
        if (result) {

            owner.activity.handler.sendEmptyMessage(100);


        }
    }
}
