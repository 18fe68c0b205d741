/*
 * Lists scan records that match a search text, either from the local greenDAO table (queryType 0)
 * or from the shared application connection (queryType 1). onCreate reads the mode and an optional
 * sheet number from the launching intent, builds an UploadListAdapter over scanInfos, then calls
 * loadList. loadList, deleteMatchingRows and the Menu-key toggle all clear scanInfos in place, so
 * the adapter and the background tasks that received that list keep seeing one shared object. In
 * local mode the two radio buttons choose rows with InsertStatus 0 or 1. In remote mode the radio
 * group is hidden, and the search goes to ScanInfoTask or BillDeleteTask.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.UploadListAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.BillDeleteTask;
import com.jalnevel.sale.task.ScanInfoTask;
import com.jalnevel.sale.task.UploadDataTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询界面Activity
 *
 */
public class QueryActivity extends BaseActivity {
    ListView listView;
    private LinearLayout typeLayout;
    public TextView typeText;
    private Button searchButton;
    private Button deleteButton;
    EditText barcodeEdit;
    RadioButton unuploadRadio;
    RadioButton uploadedRadio;
    /**
     * Holds the unuploaded and uploaded radio buttons and is visible only in local mode. The
     * checked state of uploadedRadio decides which InsertStatus value the local queries and
     * deletes filter on.
     */
    RadioGroup stateGroup;
    private Button billNoButton;
    private TextView infoTipsText;
    private Button clearButton;
    private Button saveButton;

    protected int mode = 1;

    /**
     * Sheet number from the launching intent. When it is non-empty, it is filled in as the search
     * text before the first load, so the screen opens already filtered to it.
     */
    private String sheetNo = "";
    String titleText;
    /**
     * Set to a label before each remote action starts: SQL_DATA for a search, SQL_ADD_KS_SCAN for
     * F3 and SQL_DELETE_DATA for a delete.
     */
    String sqlAction = "";

    int flag;
    int status;
    boolean busy = false;

    UploadListAdapter adapter = null;

    private ScanEvent scanEvent;
    private Handler handler = new QueryActivityHandler(this);
    private AutoRegisterListener eventListener = new QueryActivityEventSubscriber(this);
    private int pendingCode = -1;

    /**
     * The single list behind the adapter. Every method clears and refills it rather than assigning
     * a new list, because the adapter and ScanInfoTask/UploadDataTask hold this same reference.
     */
    public List<ScanInfo> scanInfos = new ArrayList<>();
    public int limit = 13;

    ScanInfoDao scanInfoDao;

    //查询类型
    int queryType = 0;
    /**
     * initViews loads this from the type array, and onCreate then overwrites it with type_all. The
     * type_all names are the ones in effect once creation finishes.
     */
    private String[] typeNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upload_list);
        initViews();
        // Extras are optional. A missing querytype key also reads as 0, so the screen opens in
        // local mode with an empty sheet number.
        if (getIntent().getExtras() != null) {
            queryType = getIntent().getExtras().getInt("querytype");
            sheetNo = getIntent().getExtras().getString("sheet_no", "");
        }

        // Started with this activity's handler. onDestroy stops it with scan_stop.
        scanEvent = new ScanEvent(this, handler, 11);
        EventBusHolder.bindListener(this, eventListener);

        typeNames = getResources().getStringArray(R.array.type_all);

        scanInfoDao = daoSession.getScanInfoDao();

        // The adapter is built only after queryType is known, because it receives the mode. The
        // Menu key builds a fresh one whenever the mode flips.
        adapter = new UploadListAdapter(self(), scanInfos, queryType, lotManager,hideInPrice);
        listView.setAdapter(adapter);
        bindListeners();

        // updateTitle touches infoTipsText and stateGroup, so it has to run after initViews has
        // looked them up.
        updateTitle();

        if (sheetNo.length() > 0) {
            barcodeEdit.setText(sheetNo);
        }
        // Checking unuploaded before the first load makes local mode start on rows whose
        // InsertStatus is 0.
        unuploadRadio.setChecked(true);
        loadList();

        barcodeEdit.requestFocus();
    }

    /**
     * Appends the mode name to the title and shows the matching key hints. A queryType other than
     * 0 or 1 leaves only the prefix and keeps the earlier hints and group visibility.
     */
    private void updateTitle() {
        titleText = "查询 ";
        if(queryType == 1) {
            titleText += getResources().getString(R.string.dbdata).toString();
            infoTipsText.setText("F1输入F2重写M切换");
            stateGroup.setVisibility(View.GONE);
        } else if(queryType == 0) {
            titleText += getResources().getString(R.string.localdata).toString();
            infoTipsText.setText("F1输入F2上传M切换");
            stateGroup.setVisibility(View.VISIBLE);
        }
        setTitleText(titleText);
        barcodeEdit.requestFocus();
    }

    /**
     * Looks up every widget. It must run before updateTitle, bindListeners and loadList, because
     * all of them use these fields.
     */
    private void initViews() {
        typeNames = getResources().getStringArray(R.array.type);
        new ArrayList<>();

        listView = (ListView) findViewById(R.id.lv_scaninfo);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeText = (TextView) findViewById(R.id.tv_type);
        searchButton = (Button) findViewById(R.id.btn_search);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        barcodeEdit = (EditText) findViewById(R.id.et_search_barcode);
        unuploadRadio = (RadioButton)findViewById(R.id.rb_unupload);
        uploadedRadio = (RadioButton)findViewById(R.id.rb_uploaded);
        stateGroup = (RadioGroup)findViewById(R.id.rdg_state);
        billNoButton = (Button) findViewById(R.id.btn_billno);
        infoTipsText = (TextView) findViewById(R.id.tv_infotips);
        infoTipsText.setVisibility(View.VISIBLE);
        clearButton = (Button) findViewById(R.id.btn_clear);
        saveButton = (Button) findViewById(R.id.btn_save);
    }
    
    /**
     * Each listener object is given this activity. The save button gets the search listener and
     * the search button gets the requery listener.
     */
    private void bindListeners() {
        saveButton.setOnClickListener(new QueryActivitySearchClickListener(this));
        clearButton.setOnClickListener(new QueryActivityCloseClickListener(this));
        billNoButton.setOnClickListener(new QueryActivityBillListClickListener(this));
        deleteButton.setOnClickListener(new QueryActivityDeleteClickListener(this));
        searchButton.setOnClickListener(new QueryActivityRequeryClickListener(this));
        barcodeEdit.setOnKeyListener(new QueryActivityKeyListener(this));
        listView.setOnItemClickListener(new QueryActivityItemClickListener(this));
        unuploadRadio.setOnClickListener(new QueryActivityRefreshClickListener(this));
        uploadedRadio.setOnClickListener(new QueryActivityReloadClickListener(this));
    }

    @Override
    protected void submit() {
        if(queryType == 1) {
        } else if(queryType == 0) {
        }
    }

    //上传本地数据
    final void uploadData() {
        showProgress("正在上传数据");
        // Passes the current scanInfos and mode to UploadDataTask on the shared connection. The
        // progress shown just before is not dismissed in this method.
        new UploadDataTask(BaseApplication.getInstance().getConnection(), scanInfos, queryType).execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key code reaches ScanConnect first, whichever branch handles it below.
        ScanConnect.receive(keyCode);
        switch (event.getKeyCode()) {
            // These two codes are consumed with no action and still return true.
            case 220:
            case 224:
                break;
            case KeyEvent.KEYCODE_MENU:
                //切换查询界面
                queryType = 1 - queryType;
                // Because queryType was flipped with 1 - queryType, 0 and 1 swap. The list is
                // cleared and a new adapter is built for the new mode before the title and rows
                // are reloaded.
                scanInfos.clear();
                adapter = new UploadListAdapter(self(), scanInfos, queryType, lotManager,hideInPrice);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                updateTitle();
                loadList();
                barcodeEdit.requestFocus();
                break;
            case KeyEvent.KEYCODE_F1:
                //输入
                barcodeEdit.requestFocus();
                break;
            case KeyEvent.KEYCODE_F3:
                // F3 needs at least one listed row, a network connection and a non-probational app
                // before it shows progress and calls resetOptions. In every other case only a
                // toast appears.
                if (scanInfos.size() < 1) {
                    toast("无数据可上传");
                } else {
                    sqlAction = "SQL_ADD_KS_SCAN";
                    if (NetworkUtil.isConnected(this) && !BaseApplication.getInstance().isProbational()) {
                        progressDialog.show();
                        resetOptions();
                    } else {
                        toast(getString(R.string.db_connect_failed));
                    }
                }
                break;
            // The centre key reruns the search using the current text and radio state.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                loadList();
                break;
            default:
                // Keys not handled above go to BaseActivity. The handled ones return true so the
                // event is consumed.
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Remote mode applies the same connection and probation check as F3 before calling
     * resetOptions. Local mode deletes immediately through deleteMatchingRows.
     */
    public void deleteData() {
        sqlAction = "SQL_DELETE_DATA";
        if(queryType == 1) {
            //删除数据库中的数据
            if (NetworkUtil.isConnected(this) && !BaseApplication.getInstance().isProbational()) {
                progressDialog.show();
                resetOptions();
            } else {
                toast(getString(R.string.db_connect_failed));
            }
        } else {
            deleteMatchingRows();
        }
    }

    /**
     * Uses the same filter as loadList: the text as a substring of sheet number, barcode or item
     * subid, combined with AND on the selected InsertStatus. For example, the text 12 becomes LIKE
     * '%12%' on each of the three columns. Remote mode instead passes the trimmed text without %
     * signs to BillDeleteTask.
     */
    public void deleteMatchingRows() {
        String search = barcodeEdit.getText().toString().trim();
        String searchTerm = "%" + search + "%";
        scanInfos.clear();
        AppUtils.hideKeyboard(self());
        barcodeEdit.clearFocus();
        boolean insertStatus = uploadedRadio.isChecked();
        if(queryType == 1) {
            BillDeleteTask task = new BillDeleteTask(BaseApplication.getInstance().getConnection(), -1, search);
            task.execute();
        } else {
            QueryBuilder<ScanInfo> querybuilder = scanInfoDao.queryBuilder();
            // An empty search skips the OR clause, so the delete removes every row that has the
            // selected InsertStatus.
            if (!TextUtils.isEmpty(search)) {
                    querybuilder = querybuilder.whereOr(
                            ScanInfoDao.Properties.Sheet_no.like(searchTerm),
                            ScanInfoDao.Properties.Barcode.like(searchTerm),
                            ScanInfoDao.Properties.Item_subid.like(searchTerm));
            }
            if(!insertStatus) {
                querybuilder = querybuilder.where(ScanInfoDao.Properties.InsertStatus.eq(0));
            } else {
                querybuilder = querybuilder.where(ScanInfoDao.Properties.InsertStatus.eq(1));
            }
            // Deletes directly in the database and leaves any entities already loaded in the
            // session's identity scope. onDestroy later calls daoSession.clear to drop them.
            querybuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            // The list is emptied after the delete, so the screen stays blank until the next
            // loadList.
            scanInfos.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds scanInfos for the current mode. Remote mode hands the %-wrapped term to
     * ScanInfoTask, which fills the same list in the background. Local mode runs the query
     * synchronously and notifies the adapter.
     */
    public void loadList() {
        String search = barcodeEdit.getText().toString().trim();
        boolean insertStatus = uploadedRadio.isChecked();
        String searchTerm = "%" + search + "%";
        scanInfos.clear();
        AppUtils.hideKeyboard(self());
        barcodeEdit.clearFocus();
        if(queryType == 1) {
            sqlAction = "SQL_DATA";
            ScanInfoTask task = new ScanInfoTask(BaseApplication.getInstance().getConnection(), scanInfos, -1, searchTerm);
            task.execute();
        } else {
            QueryBuilder<ScanInfo> querybuilder = scanInfoDao.queryBuilder();
            // With an empty search, every row with the selected InsertStatus is listed.
            if (!TextUtils.isEmpty(search)) {
                    querybuilder = querybuilder.whereOr(
                            ScanInfoDao.Properties.Sheet_no.like(searchTerm),
                            ScanInfoDao.Properties.Barcode.like(searchTerm),
                            ScanInfoDao.Properties.Item_subid.like(searchTerm));
            }
            if(!insertStatus) {
                querybuilder = querybuilder.where(ScanInfoDao.Properties.InsertStatus.eq(0));
            } else {
                querybuilder = querybuilder.where(ScanInfoDao.Properties.InsertStatus.eq(1));
            }
            List<ScanInfo> scans = querybuilder.build().list();
            scanInfos.addAll(scans);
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
        daoSession.clear();
        // Removing all pending callbacks and messages keeps queued handler work from reaching the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (scanEvent != null) {
            scanEvent.scan_stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 2015 is used. Its sheet_no extra becomes the search text,
        // and the list reloads with it.
        if(resultCode != Activity.RESULT_OK ||
                requestCode != 2015)
            return;

        String sheetNo = data.getStringExtra("sheet_no");
        barcodeEdit.setText(sheetNo);
        loadList();
    }
}
