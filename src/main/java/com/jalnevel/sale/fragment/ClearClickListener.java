/*
 * Clear-button handler that shows a message dialog using the clear-search-data title and text
 * strings. Its confirm callback is a ClearConfirmListener tied to this handler.
 */
package com.jalnevel.sale.fragment;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

/**
 * 清空点击事件
 */
class ClearClickListener implements View.OnClickListener {

    final ScanInfoListFragment fragment;

    ClearClickListener(ScanInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showMessageDialog(fragment.getContext(), fragment.getString(R.string.dialog_clear_search_data), fragment.getString(R.string.dialog_clear_search_data_1), new ClearConfirmListener(this));
    }

}
