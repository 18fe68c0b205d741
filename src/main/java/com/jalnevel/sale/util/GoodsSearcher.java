/*
 * searchGoods returns at once and a new thread runs the lookup. The answer reaches subscribers
 * only through the EventBusHolder bus, so they tell success from failure by the posted type: a
 * Result with code SQL_GOODS_ID, or a String.
 */
package com.jalnevel.sale.util;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.GoodsSelectActivity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up, off the UI thread, the rows of the picked goods (same item_subid): on the server
 * through the connection, or in the local goods when there is none. Posts a Result "SQL_GOODS_ID"
 * with them, or the error text as a String.
 */
public class GoodsSearcher {

    public static void searchGoods(GoodsSelectActivity activity, final Goods selected, final Connection conn,
            int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Goods> goodsList = new ArrayList<Goods>();
                    // A null connection selects the local greenDAO goods table, filtered by the
                    // picked goods' item_subid.
                    if (conn == null) {
                        goodsList.addAll(BaseApplication.getInstance().getDaoSession().getGoodsDao().queryBuilder()
                                .where(GoodsDao.Properties.Item_subid.eq(selected.getItem_subid())).list());
                    } else {
                        PreparedStatement st = conn.prepareStatement(
                                "select * from v_QR_Goods where branch_no = ? and item_no = ? order by item_no");
                        st.setString(1, BaseApplication.getInstance().getBranch().getBranch_no());
                        st.setString(2, selected.getItem_subid());
                        // The connection is used on this worker thread, so the caller must keep it
                        // open until the event arrives.
                        ResultSet rs = st.executeQuery();
                        DbRecordLoader.loadGoodsWithLines(rs, goodsList, null);
                        rs.close();
                        st.close();
                    }
                    // The result is posted even when no row matched, so an empty list still counts
                    // as a success.
                    Result result = new Result();
                    result.setCode("SQL_GOODS_ID");
                    result.setGoodses(goodsList);
                    result.setSuccess(true);
                    EventBusHolder.getBus().post(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null exception message is posted as the text null.
                    EventBusHolder.getBus().post(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
