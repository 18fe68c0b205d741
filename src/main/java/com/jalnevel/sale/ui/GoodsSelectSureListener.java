/*
 * Applies the quantity and price entered in the revenue confirm dialog. The entry at the dialog's
 * position in the given list becomes the selection, and its price is set from priceStr. When a
 * quantity is given, the selection is merged into the activity's goodsNames and goodsList pair and
 * its selectedGoods map, all keyed by AppUtils.buildGoodsKey. The adapter is then rebuilt and the
 * list scrolled to the affected row.
 */
package com.jalnevel.sale.ui;

import android.text.TextUtils;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.MoneyUtils;
import com.jalnevel.sale.adapter.GoodsSelectAdapter;
import com.jalnevel.sale.widget.DialogHelper;

import java.util.List;

class GoodsSelectSureListener implements DialogHelper.RevenueConfirmCallback {

    final GoodsSelectActivity activity;
    final List list;
    final Goods goods;

    GoodsSelectSureListener(GoodsSelectActivity goodsSelectActivity,
                            List list, Goods goods) {
        activity = goodsSelectActivity;
        this.list = list;
        this.goods = goods;
    }

    @Override
    public void onSure(String qty, String priceStr, String remark, int position) {
        Goods selected = (Goods) list.get(position);
        // The price is applied only if it neither starts nor ends with a dot: "12." and ".5" are
        // ignored, while "12.5" sets outprice to 12.5. Other non-numeric text makes parseDouble
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(priceStr)) {
            if (priceStr.charAt(priceStr.length() - 1) != '.'
                    && priceStr.charAt(0) != '.')
                selected.setOutprice(Double.parseDouble(priceStr));
        }
        // The scroll target defaults to clickedPosition, which the item click listener sets.
        int scrollPosition = activity.clickedPosition;
        if (!TextUtils.isEmpty(qty)) {
            // The same dot rule applies to qty. An empty or rejected quantity stops here, so the
            // adapter is not rebuilt for a price change alone.
            if (qty.charAt(qty.length() - 1) != '.' && qty.charAt(0) != '.') {
                double goodsNum = Double.parseDouble(qty);
                // When the goods given at construction has a different key from the selection, its
                // quantity is reset to 0 and it is removed from selectedGoods.
                if (!AppUtils.buildGoodsKey(this.goods).equals(
                        AppUtils.buildGoodsKey(selected))) {
                    this.goods.setQty(0.0);
                    activity.selectedGoods.remove(AppUtils
                            .buildGoodsKey(this.goods));
                }
                // Already listed: the entered amount is added to the listed one, so 2 listed plus
                // 3 entered gives 5. The selection takes that total, and scrollPosition becomes its
                // index.
                if (activity.goodsNames
                        .contains(AppUtils
                                .buildGoodsKey(selected))) {
                    scrollPosition = activity.goodsNames.indexOf(AppUtils
                            .buildGoodsKey(selected));
                    activity.goodsList.get(scrollPosition).setQty(
                            MoneyUtils.add2(goodsNum, activity.goodsList
                                    .get(scrollPosition).getQty()));
                    activity.goodsList.get(scrollPosition)
                            .setOutprice(selected.getOutprice());
                    selected.setQty(activity.goodsList
                            .get(scrollPosition).getQty());
                } else if (activity.selectedGoods.containsKey(AppUtils
                        .buildGoodsKey(selected))) {
                    selected.setQty(MoneyUtils.add2(goodsNum,
                            activity.selectedGoods.get(
                                    AppUtils.buildGoodsKey(selected))
                                    .getQty()));
                } else {
                    // New item: it is appended to goodsNames and goodsList together to keep their
                    // indexes aligned, and scrollPosition is left as is.
                    selected.setQty(goodsNum);
                    activity.goodsNames.add(AppUtils
                            .buildGoodsKey(selected));
                    activity.goodsList.add(selected);
                }
                // put replaces any earlier entry for the same key, so each key holds one selection
                // carrying the combined quantity.
                activity.selectedGoods.put(
                        AppUtils.buildGoodsKey(selected),
                        selected);
                // A new adapter is built with the same arguments as the handler's message 111, so
                // it picks up the updated goodsList.
                activity.goodsAdapter = new GoodsSelectAdapter(
                        activity,
                        activity.goodsList, activity.selectType,
                        true, activity.multiSelect,
                        activity.hideInPrice);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
                // The adapter is rebuilt first, then the list scrolls to scrollPosition.
                activity.goodsListView.setSelection(scrollPosition);

            }
        }

    }
}
