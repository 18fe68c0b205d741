/*
 * Handles a pick in the database-type dialog used by both SQL connection screens. It shows the
 * chosen text and records it and its index on the activity. It then switches the form rows, fills
 * that type's default connection values and stores the choice in the preferences.
 */
package com.jalnevel.sale.ui;

import android.view.View;
import android.widget.TextView;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

/**
 * The chosen index is stored as dbTypeCode, so the item order matters. 2 gives port 3306, 1 gives
 * port 1521 with an instance name, and any other index gives 1433 with the database row shown.
 */
class SqlTypeSelectListener implements DialogHelper.ItemChooseCallback {
    final BaseActivity activity;
    final String[] items;

    /** For SQLConnectActivity or SQLConnectActivity2: both show activity_sql. */
    SqlTypeSelectListener(BaseActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemChosen(int index) {
        text(R.id.tv_type).setText(items[index]);
        // Any activity that is not a SQLConnectActivity is taken to be a SQLConnectActivity2 by
        // the cast below.
        if (activity instanceof SQLConnectActivity) {
            ((SQLConnectActivity) activity).dbType = items[index];
            ((SQLConnectActivity) activity).dbTypeCode = index;
        } else {
            ((SQLConnectActivity2) activity).dbType = items[index];
            ((SQLConnectActivity2) activity).dbTypeCode = index;
        }
        // Each of the first two branches writes that type's defaults into the port, name, user and
        // password fields, replacing whatever the user had typed.
        if (index == 2) {
            activity.findViewById(R.id.ll_db).setVisibility(View.GONE);   //数据库
            activity.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            // Index 1 relabels the same row as an instance name. The last branch does not change
            // the label.
            text(R.id.tv_title_db_name).setText("数据库名称：");
            text(R.id.et_port).setText("3306");
            text(R.id.et_name).setText("sys");
            text(R.id.et_user).setText("root");
            text(R.id.et_password).setText("123456");
        } else if (index == 1) {
            activity.findViewById(R.id.ll_db).setVisibility(View.GONE);
            activity.findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            text(R.id.tv_title_db_name).setText("实例名：");
            text(R.id.et_port).setText("1521");
            text(R.id.et_name).setText("ORCL");
            text(R.id.et_user).setText("scott");
            text(R.id.et_password).setText("tiger");
        } else {
            // Only the port is reset here. The name, user and password fields keep their current
            // text, and the ll_db row takes the place of ll_name.
            activity.findViewById(R.id.ll_db).setVisibility(View.VISIBLE);  // 数据库
            activity.findViewById(R.id.ll_name).setVisibility(View.GONE);
            text(R.id.et_port).setText("1433");
        }
        // The type is persisted by its display text, not by its index.
        BaseApplication.getInstance().getPrefs().putString("SP_SQL_TYPE", items[index]);
    }

    /**
     * Finds a view on the activity and casts it, so every id passed here must belong to a TextView
     * or a subclass such as EditText.
     */
    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }
}
