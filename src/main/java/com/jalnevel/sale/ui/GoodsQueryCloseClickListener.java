/*
 * Click listener that closes the goods query screen by finishing its activity, and does nothing
 * else.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class GoodsQueryCloseClickListener implements View.OnClickListener {
    final GoodsQueryActivity activity;

    GoodsQueryCloseClickListener(GoodsQueryActivity goodsQueryActivity) {
        activity = goodsQueryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
