/*
 * Handles taps on the goods selection list. It records the tapped position, clears showAll, shows
 * the progress dialog and asks GoodsSearcher to look up the tapped Goods on the shared connection.
 * The position indexes activity.goodsList directly, so the rows must stay in that list's order.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.util.GoodsSearcher;

class GoodsSelectItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsSelectActivity activity;

    GoodsSelectItemClickListener(GoodsSelectActivity goodsSelectActivity) {
        activity = goodsSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Goods selected = activity.goodsList.get(position);
        // The confirm callback starts from the clicked position as its scroll target.
        activity.clickedPosition = position;
        activity.showAll = false;
        activity.progressDialog.show();
        GoodsSearcher.searchGoods(activity, selected,
                BaseApplication.getInstance().getConnection(),
                0);

    }
}
