/*
 * On click, loads the select_printer_type array and opens a list dialog titled with
 * print_printertype_setting. The same array goes to PrintTypeSelectListener so the chosen index
 * maps back to its label.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class PrintTypeClickListener implements View.OnClickListener {
    final PrintSettingActivity activity;

    PrintTypeClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items = activity.getResources().getStringArray(R.array.select_printer_type);
        DialogHelper.showListDialog(activity.self(), activity.getString(R.string.print_printertype_setting), items, new PrintTypeSelectListener(this, items));
    }
}
