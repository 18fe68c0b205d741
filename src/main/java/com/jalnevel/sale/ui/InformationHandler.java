/*
 * Main-thread Handler for InformationActivity. Message 11 carries a code string in obj: it plays
 * the ringtone, fills the search box and looks the code up. The lookup uses a GoodsQueryTask when
 * readDb is set, or otherwise the local DAO by exact Barcode or Item_subid match. Message 111
 * hides progress and refreshes the adapter; all other codes are ignored.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.DbRecordLoader;

import de.greenrobot.dao.query.QueryBuilder;

class InformationHandler extends Handler {

    final InformationActivity activity;

    InformationHandler(InformationActivity ctx) {
        this.activity = ctx;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String result;
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                // obj is read with toString, so message 11 must carry a non-null obj.
                result = msg.obj.toString();
                activity.searchInput.setText(result);
                if (activity.readDb) {
                    // The remote lookup passes the code as the third argument, with "*", 2 and 0.
                    // Its outcome is not handled in this class.
                    GoodsQueryTask goodsQueryTask = new GoodsQueryTask(
                            BaseApplication.getInstance().getConnection(), "", result,
                            "", "", "*", 2, 0);
                    goodsQueryTask.execute();
                } else {
                    try {
                        // eq is used rather than like, so only exact matches are found. Unlike
                        // GoodsSearchRunnable, this query has no 200-row limit.
                        QueryBuilder qb = activity.goodsDao.queryBuilder()
                                .whereOr(GoodsDao.Properties.Barcode.eq(result),
                                        GoodsDao.Properties.Item_subid.eq(result));

                        // clear plus addAll keeps the list object the adapter holds, so notifying
                        // that adapter shows the new rows.
                        activity.goodsList.clear();
                        activity.goodsList.addAll(qb.list());
                        for (Goods goods : activity.goodsList) {
                            DbRecordLoader.fillGoodsDefaults(goods);
                        }
                        // A non-empty local result posts 111; an empty one refreshes the adapter
                        // at once. Query errors are printed and not rethrown.
                        if (activity.goodsList != null && activity.goodsList.size() > 0)
                            this.sendEmptyMessage(111);
                        else
                            activity.goodsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 111:
                // Message 111 is also posted by the local lookup above.
                activity.hideProgress();
                activity.goodsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
