package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

/**
 * The chosen index is stored as dbTypeCode, so the item order matters. 2 gives port 3306, 1 gives
 * port 1521 with an instance name, and any other index gives 1433 with the database row shown.
 */
class Sql2TypeSelectListener implements DialogHelper.ItemChooseCallback {
    final SQLConnectActivity2 activity;
    final String[] _items;

    Sql2TypeSelectListener(SQLConnectActivity2 activity, String[] items) {
        this.activity = activity;
        this._items = items;
    }

    @Override
    public void onItemChosen(int index) {
        activity.dbTypeText.setText(_items[index]);
        activity.dbType = _items[index];
        activity.dbTypeCode = index;
        if (index == 2) {
            activity.findViewById(R.id.ll_db).setVisibility(View.GONE);   //数据库
            activity.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            // Index 1 relabels the same row as an instance name. The last branch does not change
            // the label.
            activity.dbNameLabel.setText("数据库名称：");
            activity.portEdit.setText("3306");
            activity.nameEdit.setText("sys");
            activity.userEdit.setText("root");
            activity.passwordEdit.setText("123456");
        } else if (index == 1) {
            activity.findViewById(R.id.ll_db).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            activity.dbNameLabel.setText("实例名：");
            activity.portEdit.setText("1521");
            activity.nameEdit.setText("ORCL");
            activity.userEdit.setText("scott");
            activity.passwordEdit.setText("tiger");
        } else {
            activity.findViewById(R.id.ll_db).setVisibility(View.VISIBLE);  // 数据库
            activity.findViewById(R.id.ll_name).setVisibility(View.GONE);
            activity.portEdit.setText("1433");
        }
        // The type is persisted by its display text, not by its index.
        activity.settings.putString("SP_SQL_TYPE", activity.dbType);
    }
}
