/*
 * Click listener that calls queryLocalGoods directly, the same call the subscriber makes after a
 * successful connection.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class GoodsQuerySearchClickListener implements View.OnClickListener {

    final GoodsQueryActivity activity;

    GoodsQuerySearchClickListener(GoodsQueryActivity goodsQueryActivity) {
        activity = goodsQueryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.queryLocalGoods();
    }
}
