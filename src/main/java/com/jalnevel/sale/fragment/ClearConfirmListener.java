package com.jalnevel.sale.fragment;

import com.jalnevel.sale.widget.DialogHelper;

class ClearConfirmListener implements DialogHelper.SureCallback {
    /**
     * The click listener that opened the confirmation dialog.
     */
    final ClearClickListener parent;

    ClearConfirmListener(ClearClickListener p) {
        this.parent = p;

    }


    @Override
    public void onSure() {

    }

}
