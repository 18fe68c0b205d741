/*
 * On click, loads the select_language_print array and opens a list dialog titled with
 * print_language_setting. The same array goes to PrintLanguageSelectListener so the chosen index
 * maps back to its text.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

class PrintLanguageClickListener implements View.OnClickListener {
    final PrintSettingActivity activity;

    PrintLanguageClickListener(PrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items = activity.getResources().getStringArray(R.array.select_language_print);
        DialogHelper.showListDialog(activity.self(), activity.getString(R.string.print_language_setting), items, new PrintLanguageSelectListener(this, items));
    }
}
