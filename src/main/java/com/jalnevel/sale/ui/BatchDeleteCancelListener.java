/*
 * Cancel callback of the batch-delete warning; onSure has no body, so cancelling leaves all data
 * unchanged.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.widget.DialogHelper;

class BatchDeleteCancelListener implements DialogHelper.SureCallback {
    final BatchDeleteClickListener parent;

    BatchDeleteCancelListener(BatchDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSure() {
    }
}
