/*
 * Loads up to 200 unfiltered goods rows from the local DAO into the activity's goodsList, keeping
 * the same list object, and stores the query builder in goodsQuery. It then posts 111 to the
 * activity's handler; no fillGoodsDefaults runs on this path.
 */
package com.jalnevel.sale.ui;

class InformationLoadRunnable implements Runnable {

    final InformationActivity activity;

    InformationLoadRunnable(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goodsQuery = activity.goodsDao.queryBuilder();
        activity.goodsList.clear();
        activity.goodsList.addAll(activity.goodsQuery.limit(200).list());
        activity.handler.sendEmptyMessage(111);
    }
}
