/*
 * Drives the goods selection screen through messages. Message 11 carries a scanned code. When
 * readDb is set, the code is passed to a GoodsQueryTask on the shared connection; otherwise it is
 * looked up in the local GoodsDao by barcode or item_subid. Message 111 hides the progress and
 * binds a new GoodsSelectAdapter over activity.goodsList. The local lookup sends 111 to this
 * handler only after its rows are loaded, so the list is rebuilt from ready data.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

import com.jalnevel.sale.adapter.GoodsSelectAdapter;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.DbRecordLoader;

import de.greenrobot.dao.query.QueryBuilder;

class GoodsSelectHandler extends Handler {

    final GoodsSelectActivity activity;
    GoodsSelectHandler(GoodsSelectActivity goodsSelectActivity) {
activity=goodsSelectActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                BaseApplication.getInstance().playRingtone();
                final String data = msg.obj.toString();
                activity.searchInput.setText(data);
                // showAll is set before either lookup path; the item click listener sets it back
                // to false.
                activity.showAll = true;
                if (activity.readDb) {
                    // The scanned code is the second string argument. This branch only starts the
                    // task, and nothing here sends 111 for it.
                    GoodsQueryTask task = new GoodsQueryTask(BaseApplication
                            .getInstance().getConnection(), "", data, "", "",
                            "*", 2, 0);
                    task.execute();
                } else {
                    try {
                        // like is given the code with no wildcards added, so it matches only whole
                        // values: "6901" does not match "69012345" unless the code itself contains
                        // % or _.
                        QueryBuilder<Goods> builder = activity.goodsDao
                                .queryBuilder()
                                .whereOr(GoodsDao.Properties.Barcode
                                                .like(data),
                                        GoodsDao.Properties.Item_subid
                                                .like(data));
                        // goodsList is replaced by the query result, and each record has defaults
                        // filled in. goodsNames is rebuilt from the same list, so key indexes line
                        // up with row indexes, which GoodsSelectSureListener relies on.
                        activity.goodsList = builder.list();
                        for (Goods temp : activity.goodsList) {
                            DbRecordLoader.fillGoodsDefaults(temp);
                        }
                        activity.goodsNames = AppUtils
                                .toKeyList(activity.goodsList);
                        if (activity.goodsList != null
                                && activity.goodsList.size() > 0) {
                            // With no match nothing is sent, so the adapter is not rebuilt.
                            sendEmptyMessage(111);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 111:
                activity.hideProgress();
                // A new adapter is built instead of notifying the old one, so it uses whatever
                // list object goodsList refers to now.
                activity.goodsAdapter = new GoodsSelectAdapter(
                        activity,
                        activity.goodsList, activity.selectType,
                        true, activity.multiSelect,
                        activity.hideInPrice);
                activity.goodsListView
                        .setAdapter(activity.goodsAdapter);
                break;
        }
    }

}
