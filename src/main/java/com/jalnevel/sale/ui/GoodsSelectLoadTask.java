/*
 * Runnable that loads up to 200 goods from the local GoodsDao and appends them to goodsList. It
 * keeps the query on activity.goodsQuery and sends 111 to scanHandler, so the adapter is built on
 * the handler's thread after the rows are added.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Goods;

import java.util.List;

class GoodsSelectLoadTask implements Runnable {

    final GoodsSelectActivity activity;
    GoodsSelectLoadTask(GoodsSelectActivity goodsSelectActivity) {
activity=goodsSelectActivity;
    }

    @Override
    public void run() {
        activity.goodsQuery = activity.goodsDao.queryBuilder().limit(
                200);
        List<Goods> subgoods = activity.goodsQuery.list();
        activity.goodsList.addAll(subgoods);
        activity.scanHandler.sendEmptyMessage(111);
    }
}
