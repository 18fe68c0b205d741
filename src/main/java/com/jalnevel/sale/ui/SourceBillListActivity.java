/*
 * Lists sales or purchase order bill numbers so one can be chosen, taking them either from a
 * server task or from the local Bills table. onCreate binds an event subscriber, sets the title
 * from the extras, opens the scanner unless kiosk mode is on and binds the adapter to billList.
 * When the device is online, the user is not probational and readDb is set, onCreate shows the
 * progress dialog and calls resetOptions; otherwise it fills the list from the local database. On
 * the online search path, loadBillList returns with billList cleared and the progress dialog
 * showing, leaving BillNoListTask to do the work. The scanner is stopped on pause and on destroy
 * and reopened on resume.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.ScanInfoAdapter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.SupcustDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.BillNoListTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class SourceBillListActivity extends BaseActivity {


    /**
     * "C" means sales orders and any other value means purchase orders; it picks the BILL_TYPE
     * filter and is also passed to BillNoListTask.
     */
    String type;
    ArrayList<ScanInfo> billList = new ArrayList<>();
    ScanInfoAdapter billAdapter = null;

    private Button searchButton;
    private String title;
    EditText searchText;
    ListView listView;
    private SupcustDao supcustDao;

    private ScanEvent scanEvent = null;    //扫码对象
    private Handler mHandler = new SourceBillListActivityHandler(this);    //处理扫码回调结果
    /**
     * Receives this activity; it is bound to the event bus in onCreate, before either loading path
     * runs.
     */
    private AutoRegisterListener eventListener = new SourceBillListEventSubscriber(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        setSubmitText("");

        BaseApplication.getInstance().getCurrentUser().getUser_no();
        EventBusHolder.bindListener(this, eventListener);
        Intent iin = getIntent();
        Bundle bundleObject = iin.getExtras();
        type = bundleObject.getString("type");
        title = bundleObject.getString("title");
        // Only an absent or empty title is replaced by a default made from a prefix chosen by type
        // plus a fixed suffix.
        if (TextUtils.isEmpty(title)) {
            if (type.equals("C")) {
                title = "销售";
            } else {
                title = "采购";
            }
            title += "订单";
        }
        setTitleText(title);

        if (!AppConstants.kioskMode) {
            scanEvent = new ScanEvent(this, mHandler, AppConstants.versionCode);
        }

        searchText = (EditText) findViewById(R.id.et_text);
        searchButton = (Button) findViewById(R.id.btn_search);

        listView = (ListView) findViewById(R.id.lv_data);


        supcustDao = daoSession.getSupcustDao();


        billAdapter = new ScanInfoAdapter(this, billList);
        listView.setAdapter(billAdapter);
        new ArrayList<>();
        // Unlike loadBillList, this check does not test for an open connection, and its online
        // branch calls resetOptions rather than starting the list task.
        if (NetworkUtil.isOnline(this) && !BaseApplication.getInstance().isProbational() && readDb) {
            progressDialog.show();
            resetOptions();
        } else {
            loadBillList();
        }

        bindListeners();

        // Preselects the first row only if rows are present by this point, as they are after the
        // local query.
        if (billList.size() > 0) {
            billAdapter.setSelectedIndex(0);
            listView.setSelection(0);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new SourceBillListItemClickListener(this));
        searchButton.setOnClickListener(new SourceBillListRefreshClickListener(this));
        searchText.setOnEditorActionListener(new SourceBillListSearchActionListener(this));
        listView.setOnItemSelectedListener(new SourceBillListItemSelectedListener(this));

    }

    /**
     * The list is always cleared first. With a live connection the online path only starts
     * BillNoListTask. Otherwise the local query fills the list before this method returns. Both
     * keep the bill numbers that contain the search text.
     */
    final void loadBillList() {
        // The wildcards are used only by the local query; the server task gets the raw search
        // text.
        final String keyword = "%" + searchText.getText().toString() + "%";
        billList.clear();
        AppUtils.hideKeyboard(this);
        List<ScanInfo> bills = new ArrayList<>();
        searchText.clearFocus();
        // The server path needs all four conditions, including an existing shared connection; if
        // any one fails, the local table is queried instead.
        if (NetworkUtil.isOnline(this) && !BaseApplication.getInstance().isProbational() && BaseApplication.getInstance().getConnection() != null && readDb) {
            progressDialog.show();
            // The task is started without waiting for it, so billList stays empty when this method
            // returns.
            new BillNoListTask(BaseApplication.getInstance().getConnection(), type, searchText.getText().toString()).execute();
        } else {
            daoSession.getBillsDao();
            try {
                String sql = "select distinct BILL_NO BillNo from Bills where 1=1 ";
                // "C" matches BILL_TYPE '1' or the sales-order text, and any other type matches
                // '0' or the purchase-order text, so both the coded and the text form of a row are
                // found.
                if (type.equals("C"))
                    sql = sql + " and (BILL_TYPE='1' or BILL_TYPE='销售订单')";
                else
                    sql = sql + " and (BILL_TYPE='0' or BILL_TYPE='采购订单')";
                sql = sql + " and BILL_NO like ?";
                sql = sql + " order by BILL_NO desc ";
                Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{keyword});
                // On an empty cursor the loop is skipped, so only the empty list is published.
                for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor.moveToNext()) {
                    final String billno = cursor.getString(0);
                    ScanInfo b = new ScanInfo();
                    b.setSheet_no(billno);
                    // Entries carry only the bill number and type 0.
                    b.setType(0);
                    bills.add(b);
                }
                cursor.close();
            } catch (Exception ex) {
                toast(ex.getMessage());
            }
            // Only the local path publishes rows and notifies the adapter inside this method.
            billList.addAll(bills);
            billAdapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void submit() {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Each key code reaches the scanner library before normal key handling.
        ScanConnect.receive(keycode);   //连接扫描头
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onPause() {    //Activity.pause,scanEvent调用扫描头暂停，销毁对象。
        super.onPause();
        if (scanEvent != null) {
            scanEvent.scan_stop();
            // Clearing the reference lets onResume open a new connection.
            scanEvent = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreate has already opened one before the first resume, so only a stopped one is reopened.
        if (!AppConstants.kioskMode && scanEvent == null) {
            scanEvent = new ScanEvent(this, mHandler, AppConstants.versionCode);    //开启扫码连接
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanEvent != null) {
            scanEvent.scan_stop();    //关闭扫描头
            scanEvent = null;
        }
        // Removes queued scan messages so none reach the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }


}
