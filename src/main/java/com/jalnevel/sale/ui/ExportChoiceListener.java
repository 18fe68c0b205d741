/*
 * Runs the export option picked from a list dialog and stores the index in exportOption before
 * acting on it.
 */
package com.jalnevel.sale.ui;

import android.content.DialogInterface;

import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class ExportChoiceListener implements DialogInterface.OnClickListener {
    final QueryActivity2 activity;

    ExportChoiceListener(QueryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exportOption = which;
        // Index 0 exports by searchText, 1 opens the export dialog, and 2 asks for confirmation
        // first. Any other index is stored but starts nothing.
        switch (activity.exportOption) {
            case 0:
                activity.exportData(activity.searchText);
                break;
            case 1:
                activity.showExportDialog();
                break;
            case 2:
                DialogHelper.showMessageDialog(activity, activity.getString(R.string.uploadAndexport), activity.getString(R.string.sure_upload_export), new ExportConfirmListener(this));
                break;
        }
    }
}
