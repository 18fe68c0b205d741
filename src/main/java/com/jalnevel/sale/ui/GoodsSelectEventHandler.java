/*
 * Handles database results for GoodsSelectActivity on the main thread. A successful SQL_SUCCESS
 * result stores the connection unless its tag is "exists", then starts a GoodsQueryTask with the
 * arguments "*", 4 and 0. Goods lists that arrive as SQL_GOODS, SQL_GOODS_CATEGORY or
 * SQL_GOODS_CODE replace goodsList and goodsNames. An SQL_GOODS_ID result opens the goods dialog
 * for the clicked row. String events are shown as error toasts.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.adapter.GoodsSelectAdapter;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.DbRecordLoader;

import java.util.ArrayList;
import java.util.List;

class GoodsSelectEventHandler extends AutoRegisterListener {

    final GoodsSelectActivity activity;

    GoodsSelectEventHandler(GoodsSelectActivity ctx) {
        this.activity = ctx;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(Result result) {

        if ("SQL_SUCCESS".equals(result.getCode())) {
            if (result.isSuccess()) {
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
                // The task is kept in the activity's searchTask field, not just in a local
                // variable.
                activity.searchTask = new GoodsQueryTask(
                        BaseApplication.getInstance().getConnection(), "", "", "", "", "*", 4, 0);
                activity.searchTask.execute();
            } else {
                activity.hideProgress();
                // runOnUiThread called from the main thread runs the runnable at once, so the
                // toast appears right after the progress indicator is hidden.
                activity.runOnUiThread(new DbConnectFailedRunnable(this));
            }
        }

        // For type 0, this block clears the current lists and notifies the current adapter. The
        // later block with the same condition then replaces both lists and the adapter, so this
        // clear only affects the old list objects.
        if ("SQL_GOODS".equals(result.getCode())
                || "SQL_GOODS_CATEGORY".equals(result.getCode())) {
            if (result.getType() == 0) {
                activity.hideProgress();
                activity.goodsList.clear();
                activity.goodsNames.clear();
                activity.goodsAdapter.notifyDataSetChanged();
            }
        }
        if ("SQL_GOODS_CODE".equals(result.getCode())) {
            activity.hideProgress();
            activity.goodsNames.clear();
            // The result's list object becomes goodsList itself, and defaults are filled only when
            // that list is non-empty. goodsNames is then rebuilt from it by toKeyList.
            activity.goodsList = result.getGoodses();
            if (activity.goodsList != null && activity.goodsList.size() > 0) {
                for (Goods goods : activity.goodsList) {
                    DbRecordLoader.fillGoodsDefaults(goods);
                }
            }
            activity.goodsNames = AppUtils.toKeyList(activity.goodsList);
            activity.scanHandler.sendEmptyMessage(111);
        }

        if ("SQL_GOODS".equals(result.getCode())
                || "SQL_GOODS_CATEGORY".equals(result.getCode())) {
            if (result.getType() == 0) {
                activity.hideProgress();
                activity.goodsList.clear();
                activity.goodsNames.clear();
                activity.goodsList = result.getGoodses();
                // On this path goodsNames is taken from the result's getIdList rather than rebuilt
                // with toKeyList.
                activity.goodsNames = result.getIdList();
                // A null list is replaced by an empty ArrayList, so the new adapter always
                // receives a non-null list.
                if (activity.goodsList == null) {
                    activity.goodsList = new ArrayList<>();
                }
                // A fresh adapter is needed because the old one still references the previous list
                // object.
                activity.goodsAdapter = new GoodsSelectAdapter(activity,
                        activity.goodsList, activity.selectType, true,
                        activity.multiSelect, activity.hideInPrice);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
                activity.goodsAdapter.notifyDataSetChanged();
            }
        }
        if ("SQL_GOODS_ID".equals(result.getCode())) {
            activity.hideProgress();
            // The found goods are passed together with the row at clickedPosition in the current
            // goodsList.
            List<Goods> foundGoods = result.getGoodses();
            System.out.println("" + activity.clickedPosition);
            // clickedPosition must be a valid index into goodsList here.
            activity.showGoodsDialog(foundGoods, activity.goodsList.get(activity.clickedPosition));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(String error) {
        activity.hideProgress();
        activity.toast(error);
    }
}
