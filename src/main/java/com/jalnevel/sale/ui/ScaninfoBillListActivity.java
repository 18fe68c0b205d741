/*
 * Shows a searchable list of sheet numbers taken from the local SCAN_INFO table, so the user can
 * pick a scanned bill. onCreate reads the type, optype and title extras and opens the scanner
 * connection unless kiosk mode is on. It then binds the adapter to billList, loads the list once
 * and preselects the first row. Search, item clicks and scan results go to separate listener and
 * handler classes that receive this activity and call back into loadScanBills and the
 * package-visible fields. The scanner connection is stopped on pause and on destroy, and it is
 * reopened on resume.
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
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class ScaninfoBillListActivity extends BaseActivity {

    /**
     * Created before loadScanBills first runs, because that method notifies it after refilling
     * billList.
     */
    ScanInfoAdapter billAdapter = null;
    /**
     * Shared with the adapter and refilled in place, never reassigned, so the adapter keeps
     * drawing the same object.
     */
    ArrayList<ScanInfo> billList = new ArrayList<>();
    /**
     * Compared with SCAN_INFO.type in the query; Bundle.getInt yields 0 when the "optype" extra is
     * absent.
     */
    private int optype;
    private Button searchButton;
    private String title;
    private String type;
    EditText searchText;
    private ListView listView;
    private SupcustDao supcustDao;

    private ScanEvent scanEvent = null;    //扫码对象
    private Handler mHandler = new ScaninfoBillListActivityHandler(this);    //处理扫码回调结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        setSubmitText("");

        BaseApplication.getInstance().getCurrentUser().getUser_no();
        Bundle bundleObject = getIntent().getExtras();
        type = bundleObject.getString("type");
        optype = bundleObject.getInt("optype");
        title = bundleObject.getString("title");
        // A supplied non-empty title is used as is; only a missing or empty one is built from a
        // prefix chosen by type ("C" or anything else) plus a fixed suffix.
        if (TextUtils.isEmpty(title)) {
            if (type.equals("C")) {
                title = "销售";
            } else {
                title = "采购";
            }
            title += "-选择单据";
        }
        setTitleText(title);

        // In kiosk mode no scanner connection is opened, here or in onResume.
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

        // The query runs synchronously here, so billList is already filled when the size check
        // below runs.
        loadScanBills();

        bindListeners();

        // Highlights and scrolls to the first bill only when rows came back; an empty result
        // leaves nothing selected.
        if (billList.size() > 0) {
            billAdapter.setSelectedIndex(0);
            listView.setSelection(0);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ScaninfoBillListItemClickListener(this));
        searchButton.setOnClickListener(new ScaninfoBillListRefreshClickListener(this));
        searchText.setOnEditorActionListener(new ScaninfoBillListSearchActionListener(this));
        listView.setOnItemSelectedListener(new ScaninfoBillListItemSelectedListener(this));

    }

    /**
     * Rebuilds billList from SCAN_INFO with one entry per sheet number, filtered by optype and by
     * the search text within the sheet number, ordered by sheet_no descending. If the query fails,
     * its message is toasted and the list stays empty.
     */
    final void loadScanBills() {
        // The wildcards make an empty search text match every sheet number; for example "12"
        // becomes "%12%" and matches "A0120".
        final String keyword = "%" + searchText.getText().toString() + "%";
        billList.clear();
        AppUtils.hideKeyboard(this);
        List<ScanInfo> bills = new ArrayList<>();
        searchText.clearFocus();
            daoSession.getBillsDao();
            try {
                // distinct collapses the many scan rows of one sheet into a single entry; "1=1"
                // lets every later condition start with "and".
                String sql = "select distinct sheet_no BillNo from SCAN_INFO where 1=1 and INSERT_STATUS=0 ";
                // optype is an int, so it is appended directly; the keyword is passed as a bind
                // argument instead.
                sql = sql + " and type=" + String.valueOf(optype);
                sql = sql + " and sheet_no like ?";

                sql = sql + " order by sheet_no desc ";
                Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{keyword});
                // moveToFirst returns false on an empty cursor, so the loop body is skipped and no
                // entries are added.
                for (boolean hasData = cursor.moveToFirst(); hasData; hasData = cursor.moveToNext()) {
                    final String billno = cursor.getString(0);
                    ScanInfo b = new ScanInfo();
                    b.setSheet_no(billno);
                    // Each entry carries only the sheet number and type 0, whatever optype was.
                    b.setType(0);
                    bills.add(b);
                }
                cursor.close();
            } catch (Exception ex) {
                toast(ex.getMessage());
            }

        // Rows are gathered in a local list and added in one step with a single notify, so the
        // adapter redraws once.
        billList.addAll(bills);
        billAdapter.notifyDataSetChanged();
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
        // Every key code goes to the scanner library first; the superclass result is still
        // returned, so keys keep their normal behaviour.
        ScanConnect.receive(keycode);   //连接扫描头
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onPause() {    //Activity.pause,scanEvent调用扫描头暂停，销毁对象。
        super.onPause();
        if (scanEvent != null) {
            scanEvent.scan_stop();
            // Clearing the reference is what lets onResume open a fresh connection.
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
        // Drops pending scan-result messages so none are delivered after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }



}
