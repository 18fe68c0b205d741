/*
 * Lists the distinct sheet numbers stored in SCAN_INFO, newest first, one ScanInfo row per sheet,
 * and preselects the first row. A "querytype" extra other than 0 skips the local query and calls
 * resetOptions behind a progress dialog instead. Clicks and selections are handled by separate
 * listener classes given this activity.
 */
package com.jalnevel.sale.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.jalnevel.sale.adapter.ScanInfoAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class BillListActivity extends BaseActivity{

    ListView listView;
    ScanInfoAdapter adapter;

    List<ScanInfo> scanInfos = new ArrayList<>();
    private int queryType = 0;
    private AutoRegisterListener eventListener = new BillListEventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleText(getString(R.string.sheet_no));
        EventBusHolder.bindListener(this,eventListener);

        listView = (ListView) findViewById(R.id.lv_data);
        adapter = new ScanInfoAdapter(this, scanInfos);
        listView.setAdapter(adapter);

        setListeners();
        // Read before loadBills, which branches on it. Without extras the local query (type 0) is
        // used.
        if(getIntent().getExtras()!=null)
        queryType = getIntent().getExtras().getInt("querytype");
        loadBills();
        if(scanInfos.size()>0) {
            adapter.setSelectedIndex(0);
            listView.setSelection(0);
        }
    }

    /**
     * scanInfos is the same list the adapter was given, so addAll plus notifyDataSetChanged
     * updates the visible rows. In the non-zero branch nothing is added here.
     */
    private void loadBills() {
        List<ScanInfo> allBills = new ArrayList<>();
        if(queryType == 0) {
            daoSession.getScanInfoDao();
            try {
                // sheet_no is ordered as text. For example, "S9" sorts before "S10" in this
                // descending order.
                Cursor cursor = daoSession.getDatabase().rawQuery("select distinct sheet_no from SCAN_INFO order by sheet_no desc", null);
                boolean hasNext = cursor.moveToFirst();
                while (hasNext) {
                    String sheetNo = cursor.getString(0);
                    ScanInfo scanInfo = new ScanInfo();
                    scanInfo.setSheet_no(sheetNo);
                    scanInfo.setType(0);
                    allBills.add(scanInfo);
                    hasNext= cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                toast(e.getMessage());
            }
        }else{
            progressDialog.show();
            resetOptions();
        }
        scanInfos.addAll(allBills);
        adapter.notifyDataSetChanged();

    }

    private void setListeners() {
        listView.setOnItemClickListener(new BillListItemClickListener(this));
        listView.setOnItemSelectedListener(new BillListSpinnerSelectListener(this));
    }
}
