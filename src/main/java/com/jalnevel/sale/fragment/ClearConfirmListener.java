/*
 * Confirm callback for the clear dialog; it holds the ClearClickListener that opened it.
 */
package com.jalnevel.sale.fragment;

import com.jalnevel.sale.widget.DialogHelper;

class ClearConfirmListener implements DialogHelper.SureCallback {
    final ClearClickListener parent;

    ClearConfirmListener(ClearClickListener parent) {
        this.parent = parent;

    }


    @Override
    public void onSure() {

    }

}
