/*
 * Acts on the database version choice.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.widget.DialogHelper;

import java.io.File;

class SqlVersionChoiceListener implements DialogHelper.ItemChooseCallback {
    final SQLConnectActivity activity;

    SqlVersionChoiceListener(SQLConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int choiceIndex) {
        // Index 0 uses an existing local dbFile: it sets pendingAction to 2 and connects, or shows
        // a not-found toast if the file is missing. Any other index goes to onSelectVersion with
        // the setup button.
        if (choiceIndex == 0) {
            if (new File(AppConstants.dbFile).exists()) {
                activity.pendingAction = 2;
                activity.connectDb();
            } else {
                activity.toast("找不到指定文件");
            }
        } else {
            activity.onSelectVersion(activity.setupButton);
        }
    }
}
