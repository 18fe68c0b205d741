/*
 * Click listener for the goods query screen whose onClick is empty, so clicks on any view it is
 * attached to have no effect.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class GoodsQueryEmptyClickListener implements View.OnClickListener {
    final GoodsQueryActivity activity;

    GoodsQueryEmptyClickListener(GoodsQueryActivity goodsQueryActivity) {
        activity = goodsQueryActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
