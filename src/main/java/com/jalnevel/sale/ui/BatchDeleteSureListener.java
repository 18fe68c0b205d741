/*
 * Confirm callback of the batch-delete warning; it reaches the activity through the click listener
 * that created it and runs deleteData.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class BatchDeleteSureListener implements DialogHelper.SureCallback {
    final BatchDeleteClickListener parent;

    BatchDeleteSureListener(BatchDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
        parent.activity.deleteData();
    }
}
