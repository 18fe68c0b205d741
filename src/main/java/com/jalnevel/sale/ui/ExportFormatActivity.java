package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.hy.export.FormatActivity;
import com.jalnevel.sale.bean.FileFormat;
import com.jalnevel.sale.dao.DaoSession;

import java.util.List;

/**
 * Before the base submit, position 0 writes the addImportData list and position 1 the
 * addExportData list back through updateInTx. These are the lists BaseApplication inserts on first
 * start; other positions write nothing.
 */
public class ExportFormatActivity extends FormatActivity {
    @Override
    public void onSubmit(View view) {
        DaoSession daoSession = BaseApplication.getInstance().getDaoSession();
        if (getCurrentPosition() == 0) {
            List<FileFormat> importDatas = daoSession.getFileFormatDao().addImportData();
            daoSession.getFileFormatDao().updateInTx(importDatas);
        }else if (getCurrentPosition() == 1) {
            List<FileFormat> exportDatas = daoSession.getFileFormatDao().addExportData();
            daoSession.getFileFormatDao().updateInTx(exportDatas);

        }
        super.onSubmit(view);
    }
}
