/*
 * On click, writes the first element of a shared price array into an edit text, reading it at
 * click time; showRevenueDialog passes the out-price array.
 */
package com.jalnevel.sale.widget;

import android.view.View;
import android.widget.EditText;

final class FillSellPriceClickListener implements View.OnClickListener {
    final EditText editText;
    final String[] prices;
    FillSellPriceClickListener(EditText editText, String[] prices) {
        this.editText = editText;
        this.prices = prices;
    }
    @Override
    public void onClick(View view) {
        editText.setText(prices[0]);
    }
}
