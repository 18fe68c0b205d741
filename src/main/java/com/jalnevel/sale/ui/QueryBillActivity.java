/*
 * Lists scanned records from one of two sources, filtered by the search box, and lets the user
 * switch source, delete matches, upload, and connect a Bluetooth printer. With queryType 0 the
 * records come from the local greenDAO table; with 1 they come from remote tasks that run on the
 * application's shared connection. reloadList and deleteMatchingRows both clear the shared
 * scanInfos list first. The local path refills it at once and notifies the adapter, while the
 * remote path hands the list or the search term to a task. The same handler is passed to ScanEvent
 * and BluetoothConnector.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.UploadListAdapter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.BillDeleteTask;
import com.jalnevel.sale.task.ScanInfoTask;
import com.jalnevel.sale.task.UploadDataTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.BluetoothConnector;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class QueryBillActivity extends BaseActivity {

    public static String lineEnd = "\n";

    ListView listView;
    public TextView typeText;
    EditText searchEdit;

    ScanInfoDao scanInfoDao;

    private Button billNoButton;
    private Button searchButton;
    private TextView infoText;
    private LinearLayout typeLayout;
    private Button deleteButton;

    private Button saveButton;
    private Button clearButton;
    private TextView tipsText;
    private TextView qtyText;
    private String sheetNo = "";

    /**
     * Picks the data source: 0 queries the local DAO and 1 runs remote tasks. It comes from the
     * "querytype" extra, and the MENU key toggles it.
     */
    int queryType = 0;
    int itemIndex;

    String queryTitle;
    private int lastPosition = -1;

    /**
     * Passed to every UploadListAdapter and to ScanInfoTask. The code refreshes it in place with
     * clear and addAll, then calls notifyDataSetChanged.
     */
    public List<ScanInfo> scanInfos = new ArrayList<>();
    public int enterKeyCode = 13;
    protected int defaultMode = 1;
    UploadListAdapter adapter = null;

    private String[] typeNames;
    PrefsHelper settings;

    private ScanEvent scanEvent;
    /**
     * Receives messages from ScanEvent, BluetoothConnector and openBluetooth. onDestroy removes
     * any that are still pending.
     */
    private Handler handler = new PrintMessageHandler(this);

    private AutoRegisterListener eventListener = new BillResultSubscriber(this);

    boolean busy = false;
    int sqlStatus;

    // 以GBK编码发送到打印机
    public void sendData(OutputStream stream, String text) {
        // getBytes("gbk") can throw UnsupportedEncodingException, which is an IOException, so a
        // bad charset also lands in the catch below. The caller gets no failure signal either way.
        try {
            byte[] bytes = text.getBytes("gbk");
            // ESC d 2：走纸两行（未发送）
            byte[] feed = {27, 100, 2};
            stream.write(bytes, 0, bytes.length);
            stream.flush();
        } catch (IOException e) {
            Toast.makeText(this, "发送失败，请重新连接打印机！", Toast.LENGTH_SHORT).show();
            // Errors while closing the shared socket or cancelling discovery are swallowed, so the
            // toast is the only feedback the user sees.
            if (BluetoothConnector.socket != null) {
                try {
                    BluetoothConnector.socket.close();
                } catch (IOException closeError) {
                }
            }
            if (BluetoothConnector.adapter != null) {
                try {
                    BluetoothConnector.adapter.cancelDiscovery();
                } catch (Exception cancelError) {
                }
            }
        }
    }

    /**
     * The label gets the status plus the saved device address from AppConstants.deviceId, but the
     * toast shows only the status.
     */
    final void showPrinterStatus(String status) {
        infoText.setText(status + AppConstants.deviceId);
        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bill_list);
        bindViews();

        // Without extras, queryType stays 0 and sheetNo stays "", so the screen opens on local
        // data with no filter.
        if (getIntent().getExtras() != null) {
            queryType = getIntent().getExtras().getInt("querytype");
            sheetNo = getIntent().getExtras().getString("sheet_no","");
        }

        scanEvent = new ScanEvent(this,handler,11);
        EventBusHolder.bindListener(this, eventListener);
        typeNames = getResources().getStringArray(R.array.type_all);
        scanInfoDao = this.daoSession.getScanInfoDao();
        // The adapter is built with the queryType read above, so it must come after the extras are
        // read.
        adapter = new UploadListAdapter(self(), scanInfos,queryType,lotManager, hideInPrice);
        listView.setAdapter(adapter);

        settings = BaseApplication.getInstance().getPrefs();
        bindListeners();
        refreshTitle();

        // A sheet number passed in becomes the search text, so the first reloadList is already
        // filtered by it.
        if(sheetNo.length() > 0){
            searchEdit.setText(sheetNo);
        }
        reloadList();

        BluetoothConnector.init(this,handler);

        // Both buttons are hidden, so their listeners can't be reached by a tap on this screen.
        billNoButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        searchEdit.requestFocus();
    }

    /**
     * A queryType other than 0 or 1 leaves the title as just the prefix and the tips text
     * unchanged.
     */
    private void refreshTitle() {
        queryTitle = "查询 ";
        if (queryType == 1) {
            queryTitle += getResources().getString(R.string.dbdata).toString();
            tipsText.setText("F1打印F2设置M切换");
        } else if (queryType == 0) {
            queryTitle += getResources().getString(R.string.localdata).toString();
            tipsText.setText("F1打印F2设置M切换");
        }

        setTitleText(queryTitle);
        searchEdit.requestFocus();
    }

    /**
     * Must run right after setContentView, because every later step touches these views.
     */
    private void bindViews() {

        typeNames = getResources().getStringArray(R.array.type);
        List<ScanInfo> scanInfos = new ArrayList<>();
        listView = (ListView) findViewById(R.id.lv_scaninfo);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        searchButton = (Button) findViewById(R.id.btn_search);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        searchEdit = (EditText) findViewById(R.id.et_search_barcode);
        billNoButton = (Button) findViewById(R.id.btn_billno);
        tipsText = (TextView) findViewById(R.id.tv_infotips);
        tipsText.setVisibility(View.VISIBLE);
        qtyText = (TextView) findViewById(R.id.tv_infoqty);
        infoText = (TextView) findViewById(R.id.tv_info);
        clearButton = (Button) findViewById(R.id.btn_clear);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    private void bindListeners() {

        saveButton.setOnClickListener(new CloseClickListener(this));

        clearButton.setOnClickListener(new RefreshClickListener(this));
        billNoButton.setOnClickListener(new OpenBillListListener(this));

        deleteButton.setOnClickListener(new BatchDeleteClickListener(this));
        searchButton.setOnClickListener(new ReloadClickListener(this));

        searchEdit.setOnKeyListener(new EnterKeyListener(this));
        listView.setOnItemClickListener(new BillItemClickListener(this));
    }

    /**
     * The record goes to DeleteConfirmListener, and NoopSureListener handles the other button.
     */
    void confirmDelete(final ScanInfo scanInfo) {
        DialogHelper.showTwoButtonDialog(self(),
                getString(R.string.toast_question_hint),
                getString(R.string.dialog_clear_search_data_2),
                new DeleteConfirmListener(this, scanInfo),
                new NoopSureListener(this));
    }

    @Override
    protected void submit() {
        if (queryType == 1) {
        } else if (queryType == 0) {
        }
    }

    // 调用接口上传
    final void uploadData() {
        // The live scanInfos list and the current queryType go to the task. Nothing in this method
        // closes the progress it shows.
        showProgress("正在上传数据");
        new UploadDataTask(BaseApplication.getInstance().getConnection(), scanInfos, queryType).execute();
    }

    private void openBluetooth() {
        infoText.setText(getResources().getString(R.string.openingbluedevice));
        // The saved printer address is stored in static AppConstants.deviceId, where
        // showPrinterStatus also reads it.
        AppConstants.deviceId = BaseApplication.getInstance().getPrefs().getStringOrDefault("sp_bt_address", "");
        if (AppConstants.deviceId.length() > 0) {
            // If already connected, no new thread starts. Message 90001 with the "connected" text
            // is posted straight to the handler.
            if(BluetoothConnector.isConnected(null)){
                Message message = new Message();
                message.what = 90001;
                message.obj = getString(R.string.connected);
                handler.sendMessage(message);
            }else{
                // Otherwise the connection attempt runs on QueryBillConnectThread, off the UI thread.
                new QueryBillConnectThread(this).start();
            }
        } else {
            infoText.setText(getResources().getString(R.string.noconnect));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to ScanConnect first, even keys that this method then consumes.
        ScanConnect.receive(keyCode);

        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_CENTER:
                reloadList();
                return true;

            case KeyEvent.KEYCODE_F1:// 打开蓝牙
                openBluetooth();
                return true;
            case KeyEvent.KEYCODE_MENU:// 切换单据
                // Toggles 0 and 1: 0 becomes 1 and 1 becomes 0. The adapter is rebuilt because
                // queryType is a constructor argument, and the list is cleared before reloading
                // from the new source.
                queryType = 1 - queryType;
                scanInfos.clear();
                adapter = new UploadListAdapter(self(), scanInfos, queryType, lotManager, hideInPrice);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                refreshTitle();
                reloadList();
                searchEdit.requestFocus();

                return true;
            case KeyEvent.KEYCODE_F3:// 选择蓝牙设备
                Intent serverIntent = new Intent(self(), DeviceListActivity.class);
                startActivityForResult(serverIntent, 1);
                return true;
            // These two key codes are consumed and do nothing, so they never reach
            // super.onKeyDown.
            case 220:
            case 224:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Set to a string tag just before remote work starts.
     */
    String pendingAction = "";

    /**
     * The local path deletes at once with no prompt. The remote path only shows progress and calls
     * resetOptions.
     */
    public void deleteData() {
        pendingAction = "SQL_DELETE_DATA";
        if (queryType == 1) {
            // The remote path needs an available network and a non-probational install; otherwise
            // only a toast is shown.
            if (NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isProbational()) {
                progressDialog.show();
                resetOptions();
            } else {
                toast(getString(R.string.db_connect_failed));
            }
        } else {
            deleteMatchingRows();
        }
    }

    public void deleteMatchingRows() {
        String search = searchEdit.getText().toString().trim();
        // The term is wrapped for LIKE matching, e.g. "123" becomes "%123%". The local query uses
        // the wrapped form; the remote task gets the raw term.
        String searchKey = "%"+ search+"%";
        scanInfos.clear();
        AppUtils.hideKeyboard(self());
        searchEdit.clearFocus();

        if (queryType == 1) {
            new BillDeleteTask(BaseApplication.getInstance().getConnection(),  -1, search).execute();
        } else {
            de.greenrobot.dao.query.QueryBuilder<ScanInfo> query = scanInfoDao.queryBuilder();

            // With an empty search, no where clause is added, so the delete below removes every
            // row in the table.
            if (!TextUtils.isEmpty(search)) {
                query = query.whereOr(ScanInfoDao.Properties.Sheet_no.like(searchKey),ScanInfoDao.Properties.Barcode.like(searchKey)
                        ,ScanInfoDao.Properties.Item_subid.like(searchKey));
            }
            // Entities already loaded stay in the session's cache after this delete, and onDestroy
            // clears the session.
            query.buildDelete().executeDeleteWithoutDetachingEntities();
            // Clears again and notifies the adapter so the list on screen shows empty after the
            // delete.
            scanInfos.clear();
            adapter.notifyDataSetChanged();

        }
    }

    public void reloadList() {
        String search = searchEdit.getText().toString().trim();
        String searchKey = "%"+ search+"%";
        scanInfos.clear();
        AppUtils.hideKeyboard(self());
        searchEdit.clearFocus();

        // The remote task gets the wrapped key, e.g. "%A1%", while BillDeleteTask in
        // deleteMatchingRows gets the raw "A1". The task fills scanInfos later, not here.
        if (queryType == 1) {
            pendingAction = "SQL_DATA";
            new ScanInfoTask(BaseApplication.getInstance().getConnection(), scanInfos, -1, searchKey).execute();
        } else {
            de.greenrobot.dao.query.QueryBuilder<ScanInfo> query = scanInfoDao.queryBuilder();

            // A row matches if any one of sheet number, barcode or sub-id contains the text, e.g.
            // "A1" matches barcode "XA12".
            if (!TextUtils.isEmpty(search)) {
                query = query.whereOr(ScanInfoDao.Properties.Sheet_no.like(searchKey),ScanInfoDao.Properties.Barcode.like(searchKey)
                        ,ScanInfoDao.Properties.Item_subid.like(searchKey));
            }
            List<ScanInfo> scanInfoList = query.list();

            scanInfos.addAll(scanInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the DAO session's entity cache. Pending handler messages are then dropped so none
        // arrive after destroy, and scanning stops.
        this.daoSession.clear();
        handler.removeCallbacksAndMessages(null);

        if (this.scanEvent != null){
            this.scanEvent.scan_stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // The two request codes are checked independently. 2015 puts the returned sheet number
            // into the search box and reloads.
            if (requestCode == 2015) {
                String sheetNo = data.getStringExtra("sheet_no");
                searchEdit.setText(sheetNo);
                reloadList();
            }
            // Request 1 is the device picker opened with F3. The current link is dropped, then a
            // new one is made from the chosen device.
            if (requestCode == 1) {
                BluetoothConnector.disconnect(data);
                BluetoothConnector.connect(data);
            }
        }
    }
}
