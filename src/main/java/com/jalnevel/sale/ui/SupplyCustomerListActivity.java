/*
 * Lists suppliers or customers of one type and searches them, either through a server task or
 * through a local greenDAO query capped at 200 rows. onCreate sets the title and opens the
 * scanner. It then either shows the progress dialog and calls resetOptions when online, or runs
 * the base query and hands its rows to the adapter. searchSupcusts makes the same online-or-local
 * choice for every search; locally it matches the keyword against name, contact, phone, number and
 * remark. A Supcust returned from another screen with request code 8003 is appended to the list.
 * The scanner is stopped on pause and on destroy and reopened on resume.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.SupplierAdapter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.dao.SupcustDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.SupcustTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商/客户列表界面
 */

public class SupplyCustomerListActivity extends BaseActivity {


    /**
     * Matched against the Supcust type column; "C" also selects the customer title, and any other
     * value selects the supplier title.
     */
    String type;
    ArrayList<Supcust> supcustList = new ArrayList<>();
    SupplierAdapter supcustAdapter = null;
    /**
     * buildQuery rebuilds it before each local query, so conditions from an earlier search do not
     * pile up.
     */
    de.greenrobot.dao.query.QueryBuilder<Supcust> supcustQuery;
    private Button searchButton;
    private String title;
    EditText searchText;
    private ListView listView;
    private SupcustDao supcustDao;

    private ScanEvent scanEvent = null;    //扫码对象
    private Handler mHandler = new SupplyCustomerListHandler(this);    //处理扫码回调结果
    private AutoRegisterListener eventListener = new SupplyCustomerListEventSubscriber(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_list);
        setSubmitText("");

        BaseApplication.getInstance().getCurrentUser().getUser_no();
        EventBusHolder.bindListener(this, eventListener);
        Intent iin = getIntent();
        Bundle bundleObject = iin.getExtras();
        type = bundleObject.getString("type");
        title = bundleObject.getString("title");
        if (TextUtils.isEmpty(title)) {
            if (type.equals("C")) {
                title = "客户";
            } else {
                title = "供应商";
            }
        }
        setTitleText(title);

        if (!AppConstants.kioskMode) {
            scanEvent = new ScanEvent(this, mHandler, AppConstants.versionCode);
        }

        searchText = (EditText) findViewById(R.id.et_text);
        searchButton = (Button) findViewById(R.id.btn_search);

        listView = (ListView) findViewById(R.id.lv_goods);


        supcustDao = daoSession.getSupcustDao();


        supcustAdapter = new SupplierAdapter(this, supcustList);
        listView.setAdapter(supcustAdapter);
        List<Supcust> cust = new ArrayList<>();
        // On the online branch cust stays empty, so the adapter is given no rows here.
        if (NetworkUtil.isOnline(this) && !BaseApplication.getInstance().isProbational() && readDb) {
            progressDialog.show();
            resetOptions();
        } else {
            buildQuery();
            cust = supcustQuery.list();
        }
        supcustAdapter.addSuppliers(cust);

        bindListeners();

        if (supcustList.size() > 0) {
            supcustAdapter.setSelectedPosition(0);
            listView.setSelection(0);
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new SupplyCustomerListItemClickListener(this));
        searchButton.setOnClickListener(new SupplyCustomerListClickListener(this));
        searchText.setOnEditorActionListener(new SupplyCustomerListEditorActionListener(this));
        listView.setOnItemSelectedListener(new SupplyCustomerListItemSelectedListener(this));

    }

    final void searchSupcusts() {
        // The wrapped keyword is used by both paths; for example "Li" becomes "%Li%" and matches a
        // name or phone containing it.
        final String keyword = "%" + searchText.getText().toString() + "%";
        // Cleared before anything is added, so results never mix with an earlier search.
        supcustList.clear();
        AppUtils.hideKeyboard(this);
        List<Supcust> customers = new ArrayList<>();
        searchText.clearFocus();
        // The server path also needs an existing shared connection; without one the local query
        // runs.
        if (NetworkUtil.isOnline(this) && !BaseApplication.getInstance().isProbational() && BaseApplication.getInstance().getConnection() != null && readDb) {
            progressDialog.show();
            // The task gets the wrapped keyword and the type and is not awaited, so customers
            // stays empty and addSuppliers below receives no rows.
            new SupcustTask(BaseApplication.getInstance().getConnection(), keyword, type).execute();
        } else {
            buildQuery();
            // greenDAO joins this OR group to the type condition from buildQuery with AND, so a
            // row must have the current type and match at least one field.
            supcustQuery.whereOr
                    (
                            SupcustDao.Properties.Supcust_name.like(keyword),
                            SupcustDao.Properties.Supcust_linkman.like(keyword),
                            SupcustDao.Properties.Supcust_phone.like(keyword),
                            SupcustDao.Properties.Supcust_no.like(keyword),
                            SupcustDao.Properties.Remark.like(keyword)
                    );
            // Returns at most 200 rows because of the limit set in buildQuery.
            customers = supcustQuery.list();
        }
        supcustAdapter.addSuppliers(customers);
    }

    @Override
    protected void submit() {

    }

    /**
     * Starts a fresh builder on each call, restricted to the current type and capped at 200 rows,
     * so at most 200 matches are shown.
     */
    final void buildQuery() {
        supcustQuery = supcustDao.queryBuilder();
        supcustQuery.where(
                SupcustDao.Properties.Type.eq(type)
        ).limit(200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 8003 adds a row; it is appended at the end
        // without a new search.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8003) {

                Supcust s = data.getParcelableExtra("supcust");
                supcustList.add(s);
                supcustAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Each key code goes to the scanner library before normal key handling.
        ScanConnect.receive(keycode);   //连接扫描头
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onPause() {    //Activity.pause,scanEvent调用扫描头暂停，销毁对象。
        super.onPause();
        if (scanEvent != null) {
            scanEvent.scan_stop();
            // Clearing the reference lets onResume reopen the connection.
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
        // Drops pending scan messages so none are handled after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
