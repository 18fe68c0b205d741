/*
 * Receives database results on the main thread for the scan screen. A successful connection is
 * stored app-wide and a failed one shows a snackbar. A goods-code lookup fills the price and
 * quantity fields and, when saveFlag is set, saves straight away.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

class ScanEventHandler extends AutoRegisterListener {
    final ScanActivity activity;

    ScanEventHandler(ScanActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 数据库连接及商品条码查询回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {
        if ("SQL_SUCCESS".equals(result.getCode())) {
            if (result.isSuccess()) {
                // The tag must be non-null because toString is called on it; a tag of "exists"
                // skips replacing the stored connection.
                if (!result.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(result.getConn());
                }
            } else { //连接失败

                //Snackbar提示
                activity.hideProgress();
                // This already runs on the main thread, so runOnUiThread runs the snackbar at once
                // rather than queuing it.
                activity.runOnUiThread(new ScanSnackbarRunnable(this));

            }
        }

        if ("SQL_GOODS_CODE".equals(result.getCode())) {
            if (result.getSuccess()) {
                activity.hideProgress();
                List<Goods> goods = result.getGoodses();
                if (goods.size() >= 1) {
                    activity.itemNo = goods.get(0).getItem_subid();
                    // A zero stock quantity becomes 1; any other value is truncated, e.g. 2.7
                    // gives 2 and 0.0 gives 1.
                    int qty = goods.get(0).getQty().doubleValue() == 0.0 ? 1 : goods.get(0).getQty().intValue();
                    activity.unitPrice = 0.0;
                    if (goods.get(0).getOutprice() != null) {
                        activity.unitPrice = goods.get(0).getOutprice();
                    }
                    activity.priceEdit.setText("" + activity.unitPrice);
                    activity.qtyEdit.setText("" + qty);

                } else {
                    activity.priceEdit.setText("0.0");
                }
            }

            // This runs whether or not the lookup succeeded, and it overwrites the quantity just
            // set, e.g. a looked-up 3 becomes 1 before saving.
            if (activity.saveFlag) {
                activity.qtyEdit.setText("1");
                activity.saveOrDelete(activity.saveFlag);
            }

        }
    }
}
