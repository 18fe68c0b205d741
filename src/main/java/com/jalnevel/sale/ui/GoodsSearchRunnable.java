/*
 * Searches the local greenDAO goods table for rows whose Barcode, Goodsname, Item_subid or GoodsPY
 * column matches keyword with SQL LIKE, up to 200 rows. It refills the activity's goodsList in
 * place, applies record defaults and rebuilds goodsNames from the result. Finally it posts message
 * 111 to scanHandler.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.DbRecordLoader;

import java.util.List;

class GoodsSearchRunnable implements Runnable {

    final String keyword;
    final GoodsSelectActivity activity;

    GoodsSearchRunnable(GoodsSelectActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }


    @Override
    public void run() {
        activity.goodsList.clear();
        activity.goodsNames.clear();
        // keyword goes to like() unchanged, so any % or _ wildcards must already be in it; without
        // them only exact values match.
        activity.goodsQuery = activity.goodsDao.queryBuilder().whereOr(
                GoodsDao.Properties.Barcode.like(keyword),
                GoodsDao.Properties.Goodsname.like(keyword),
                GoodsDao.Properties.Item_subid.like(keyword),
                GoodsDao.Properties.GoodsPY.like(keyword)).limit(200);
        List<Goods> list = activity.goodsQuery.list();
        activity.goodsList.addAll(list);
        for (Goods goods : activity.goodsList) {
            // Defaults are filled on every row before toKeyList builds the keys, so the keys
            // reflect the filled values.
            DbRecordLoader.fillGoodsDefaults(goods);
        }
        activity.goodsNames = AppUtils.toKeyList(activity.goodsList);
        activity.scanHandler.sendEmptyMessage(111);
    }
}
