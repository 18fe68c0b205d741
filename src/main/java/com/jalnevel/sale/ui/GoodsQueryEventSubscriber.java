/*
 * Event bus subscriber for the goods query screen; both handlers run on the main thread. Result
 * events are routed by code. SQL_SUCCESS stores the connection and runs the local query, or
 * reports a failed connection. SQL_GOODS_CODE replaces the selection and the shown goods list.
 * SQL_GOODS and SQL_GOODS_CATEGORY with type 0 replace only the selection. String events hide the
 * progress and show the text as a toast.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

class GoodsQueryEventSubscriber extends AutoRegisterListener {

    final GoodsQueryActivity activity;

    GoodsQueryEventSubscriber(GoodsQueryActivity goodsQueryActivity) {
        super();
        activity = goodsQueryActivity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.jalnevel.sale.bean.Result result) {
        String code = result.getCode();
        if ("SQL_SUCCESS".equals(code)) {
            if (result.isSuccess()) {
                // A tag of "exists" keeps the current connection; any other tag installs the
                // result's connection. A null tag makes toString throw NullPointerException.
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
                activity.queryLocalGoods();
            } else {
                activity.hideProgress();
                // This already runs on the main thread, where runOnUiThread executes the task
                // immediately rather than queueing it.
                activity.runOnUiThread(new GoodsQueryConnectFailedTask(GoodsQueryEventSubscriber.this));
            }
        }
        // The code checks are separate ifs, not else-ifs, but each tests a different code, so at
        // most one branch acts on an event.
        if ("SQL_GOODS_CODE".equals(code)) {
            activity.hideProgress();
            // goodsList is cleared and refilled in place rather than replaced, so anything holding
            // that list object sees the new rows; selectedNames is rebuilt as keys of the new
            // goods.
            activity.selectedNames.clear();
            activity.selectedGoods = result.getGoodses();
            activity.selectedNames = AppUtils.toKeyList(activity.selectedGoods);
            activity.goodsList.clear();
            activity.goodsList.addAll(activity.selectedGoods);
            activity.goodsAdapter.notifyDataSetChanged();
        }

        if (("SQL_GOODS".equals(code) || "SQL_GOODS_CATEGORY"
                .equals(code)) && result.getType() == 0) {// 数据库查询记录成功
            activity.hideProgress();
            activity.selectedGoods.clear();
            activity.selectedNames.clear();
            activity.selectedGoods = result.getGoodses();
            activity.selectedNames = result.getIdList();
            // A null goods result is replaced with an empty ArrayList, so later clear calls on
            // selectedGoods still work.
            if (activity.selectedGoods == null)
                activity.selectedGoods = new ArrayList<>();
            activity.goodsAdapter.notifyDataSetChanged();
        }
        if ("SQL_GOODS_ID".equals(code)) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        activity.hideProgress();
        activity.toast(message);
    }

}
