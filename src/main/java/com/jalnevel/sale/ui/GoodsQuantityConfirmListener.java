/*
 * Applies the quantity and price entered in a goods dialog to the SKU selected there, then syncs
 * the activity's goodsList, goodsNames and selectedGoods and rebuilds the list adapter. Rows are
 * matched by the key from AppUtils.buildGoodsKey, and positions come from indexOf on goodsNames,
 * so that list must hold keys in the same order as goodsList. The dialog's original goods is
 * compared with the chosen SKU to decide whether the old entry is dropped.
 */
package com.jalnevel.sale.ui;

import android.text.TextUtils;

import com.jalnevel.sale.adapter.GoodsSelectAdapter;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.widget.DialogHelper;

import java.util.List;

class GoodsQuantityConfirmListener implements DialogHelper.RevenueConfirmCallback {


    final GoodsSelectActivity goodsSelectActivity;
    final List goodsList;
    final Goods goods;

    GoodsQuantityConfirmListener(GoodsSelectActivity goodsSelectActivity, List goodsList, Goods goods) {
        this.goodsSelectActivity = goodsSelectActivity;
        this.goodsList = goodsList;
        this.goods = goods;
    }

    @Override
    public void onSure(String countString, String price, String remark,
                       int selectPosition) {
        Goods goods_sku = (Goods) goodsList.get(selectPosition);
        // Price is parsed only when it is non-empty and neither starts nor ends with '.'. For
        // example, "3." or ".5" leaves the old price unchanged.
        if(!TextUtils.isEmpty(price) && price.charAt(price.length()-1) !='.' && price.charAt(0) !='.'){
            goods_sku.setOutprice(Double.parseDouble(price));
        }
        // Defaults to the row the dialog was opened from. The list scrolls here unless a matching
        // row is found below.
        int position = goodsSelectActivity.clickedPosition;
        // The same '.' rule applies to the count. If the count is skipped, a price already set on
        // goods_sku stays, but the lists and the adapter are left untouched.
        if (!TextUtils.isEmpty(countString) && countString.charAt(countString.length()-1) !='.' && countString.charAt(0) !='.') {
            double count = Double.parseDouble(countString);
            goods_sku.setQty(count);
            // A zero or negative count deselects the goods, but only when the chosen SKU has the
            // same key as the original goods. Otherwise the method returns early without
            // rebuilding the adapter, with the count already written to goods_sku.
            if (count <= 0) {
                if(!AppUtils.buildGoodsKey(goods).equals(AppUtils.buildGoodsKey(goods_sku))) {
                    return;
                }
                goodsSelectActivity.selectedGoods.remove(AppUtils.buildGoodsKey(goods));
                position = goodsSelectActivity.goodsNames
                        .indexOf(AppUtils.buildGoodsKey(goods_sku));
                goodsSelectActivity.goodsList.get(position).setQty(0.0);
            } else {
                // When a different SKU gets a positive count, the original goods is zeroed and
                // unselected, so only the new SKU stays selected.
                if(!AppUtils.buildGoodsKey(goods).equals(AppUtils.buildGoodsKey(goods_sku)))
                {
                    goods.setQty(0.0);
                    goodsSelectActivity.selectedGoods.remove(AppUtils
                            .buildGoodsKey(goods));
                }
                if (goodsSelectActivity.goodsNames.contains(AppUtils
                        .buildGoodsKey(goods_sku))) {
                    position = goodsSelectActivity.goodsNames
                            .indexOf(AppUtils.buildGoodsKey(goods_sku));
                    goodsSelectActivity.goodsList.get(position).setQty(
                            goods_sku.getQty());
                    goodsSelectActivity.goodsList.get(position).setOutprice(goods_sku.getOutprice());
                } else {
                    // An SKU not yet listed is appended to both lists together, which keeps
                    // goodsNames index-aligned with goodsList.
                    goodsSelectActivity.goodsNames.add(AppUtils
                            .buildGoodsKey(goods_sku));
                    goodsSelectActivity.goodsList.add(goods_sku);
                }
                goodsSelectActivity.selectedGoods.put(
                        AppUtils.buildGoodsKey(goods_sku), goods_sku);
            }
            // A new adapter is built instead of notifying the old one, and setSelection then
            // scrolls to the updated row.
            goodsSelectActivity.goodsAdapter= new GoodsSelectAdapter(
                    goodsSelectActivity, goodsSelectActivity.goodsList, goodsSelectActivity.selectType,
                    true, goodsSelectActivity.multiSelect, goodsSelectActivity.hideInPrice);
            goodsSelectActivity.goodsListView
                    .setAdapter(goodsSelectActivity.goodsAdapter);
            goodsSelectActivity.goodsListView.setSelection(position);
        }
    }
}
