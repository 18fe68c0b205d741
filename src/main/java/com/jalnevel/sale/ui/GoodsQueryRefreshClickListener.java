/*
 * Click listener that reruns the activity's search, the same call made for a scanned code and for
 * the centre key.
 */
package com.jalnevel.sale.ui;

import android.view.View;

class GoodsQueryRefreshClickListener implements View.OnClickListener {
    final GoodsQueryActivity activity;

    GoodsQueryRefreshClickListener(GoodsQueryActivity goodsQueryActivity) {
        activity = goodsQueryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
