/*
 * Edits, tests and saves the connection settings for a SQL Server, Oracle or MySQL database, plus
 * a default branch, stored through PrefsHelper. Buttons and keys set the integer pendingAction and
 * then call connectDb. connectDb re-reads all fields through validateInput, closes any earlier
 * JDBC connection, and starts DbConnectTask with a connectMode derived from pendingAction.
 * loadDbNames and loadTables run tasks over the connection field, and onDestroy closes it.
 * forgetMode, from the required "forget" extra, chooses between saved values and built-in
 * defaults. saveSettings writes everything back and ends the screen.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.BranchQueryTask;
import com.jalnevel.sale.task.DbConnectTask;
import com.jalnevel.sale.task.SqlScriptTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.sale.widget.SyncProgressDialog;
import com.jalnevel.skbrt.R;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQLConnectActivity extends BaseActivity {

    EditText ipEdit;
    private EditText userEdit;
    EditText passwordEdit;
    private EditText portEdit;
    private EditText nameEdit;
    TextView connectText;
    EditText dbNameEdit;
    EditText branchNoEdit;

    private TextView dbTypeText;

    private TextView dbNameTitle;
    private LinearLayout versionLayout;
    private TextView versionText;
    private Button cancelButton;
    Button setupButton;
    private CheckBox historyPriceCheck;

    List<String> dbNames = new ArrayList<>();
    private PrefsHelper settings;
    private String serverIp;
    /**
     * Default port, used when no saved port exists.
     */
    private String dbPort = "1433";
    private String dbUser;

    private String dbPassword;
    String dbName;
    String dbType;
    /**
     * 0 for SQL Server, 1 for Oracle and 2 for MySQL, as set in loadConnectionSettings.
     */
    int dbTypeCode = 0;
    /**
     * 1 asks for the database list and 2 follows a file chosen in the 2001 result. 3 is set by
     * onGetStorage and 4 by onSave.
     */
    int pendingAction = 0;
    private String branchName;
    private Branch branch;
    boolean loaded = false;

    /**
     * connectDb closes it and sets it to null before each new attempt. loadDbNames and loadTables
     * pass it to their tasks.
     */
    protected Connection connection = null;

    SyncProgressDialog syncDialog;
    private retrofit2.Retrofit retrofitClient;

    private boolean forgetMode;
    /**
     * Sent to DbConnectTask: 1 when pendingAction is 0 or 1, and 2 when it is above 1.
     */
    private int connectMode = 0;
    private TextView tipsText;
    private List<FileBean> fileList = new ArrayList<>();
    private Handler handler = new SqlDownloadHandler(this);
    boolean checking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sql);
        EventBusHolder.bindListener(this, eventListener);
        setTitleText(getString(R.string.connect_db));
        ipEdit = (EditText) findViewById(R.id.et_ip);
        userEdit = (EditText) findViewById(R.id.et_user);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        portEdit = (EditText) findViewById(R.id.et_port);
        nameEdit = (EditText) findViewById(R.id.et_name);
        connectText = (TextView) findViewById(R.id.tv_connect);
        dbNameEdit = (EditText) findViewById(R.id.tv_dbName);
        branchNoEdit = (EditText) findViewById(R.id.tv_number);
        dbTypeText = (TextView) findViewById(R.id.tv_type);
        dbNameTitle = (TextView) findViewById(R.id.tv_title_db_name);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionLayout = (LinearLayout) findViewById(R.id.ll_version);
        historyPriceCheck = (CheckBox) findViewById(R.id.ckbdownHistoryPrice);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        setupButton = (Button) findViewById(R.id.btn_setupSQL);

        settings = BaseApplication.getInstance().getPrefs();
        syncDialog = new SyncProgressDialog(this, R.style.CustomProgressDialog);
        passwordEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        tipsText = (TextView) findViewById(R.id.tv_infotips);
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText("F1录入F2选择");

        retrofitClient = new retrofit2.Retrofit.Builder()
                .baseUrl("http://203.0.113.1/invoice/")
                .build();

        // Must run after the views are found, because it fills them in.
        loadConnectionSettings();
        bindKeys();

        // For one customer code, the version row and the setup button are hidden.
        if(AppConstants.customerCode.equals("youhu")){
            versionLayout.setVisibility(View.GONE);
            setupButton.setVisibility(View.GONE);
        }
        ipEdit.requestFocus();
    }

    private AutoRegisterListener eventListener = new SqlConnectEventHandler(this);

    private void bindKeys() {
        ipEdit.setOnKeyListener(new IpDotKeyListener(this));
        portEdit.setOnKeyListener(new ConnectKeyListener(this));
        userEdit.setOnKeyListener(new SelectKeyListener(this));
        passwordEdit.setOnKeyListener(new DotKeyListener(this));
        dbNameEdit.setOnKeyListener(new SqlConnectKeyListener(this));
        branchNoEdit.setOnKeyListener(new SqlConnectStorageKeyListener(this));
    }

    private void loadConnectionSettings() {
        branch = new Branch();
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly.
        forgetMode = getIntent().getExtras().getBoolean("forget");
        dbType = settings.getStringOrDefault("SP_SQL_TYPE", "SQL Server");
        // Saved values are used with fallbacks: port "1433", user "sa", type "SQL Server". In
        // forget mode the back button is hidden and built-in values are filled in, with database
        // and branch chosen by customer code.
        if (!forgetMode) {
            serverIp = settings.getString("SP_SQL_IP");
            dbPort = settings.getStringOrDefault("SP_SQL_PORT", "1433");
            dbName = settings.getString("SP_SQL_DBNAME");
            dbUser = settings.getStringOrDefault("SP_SQL_USER", "sa");
            dbPassword = settings.getString("SP_SQL_PASSWORD");
            branch.setBranch_no(settings.getString("SP_DEFAULT_STORAGE_NO"));
            branch.setBranch_name(settings.getString("SP_DEFAULT_STORAGE_NAME"));
            branchName = branch.getBranch_name();
        } else {
            hideBackButton();
            serverIp = "192.168.2.7";
            dbPort = "1433";
            dbUser = "sa";
            dbUser = "sa";
            dbPassword = "123456";

            if(AppConstants.customerCode.equals("skbrt_ys")){
                dbName = "STKWMS";
                branch.setBranch_no("02");
                branch.setBranch_name("主仓");
                branchName = "主仓";
            }else{
                dbName = "cspos_v6";
                branch.setBranch_no("0001");
                branch.setBranch_name("公司总部总仓库");
                branchName = "公司总部总仓库";
            }
        }

        // For Oracle and MySQL the name is typed into nameEdit and the database-list row is
        // hidden. Any other type keeps code 0 and the list row.
        if ("Oracle".equals(dbType)) {
            findViewById(R.id.ll_db).setVisibility(View.GONE);
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dbTypeCode = 1;
        } else if ("MySQL".equals(dbType)) {
            findViewById(R.id.ll_db).setVisibility(View.GONE);
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dbTypeCode = 2;
        }

        dbTypeText.setText(dbType);
        ipEdit.setText(serverIp);
        portEdit.setText(dbPort);
        nameEdit.setText(dbName);

        // An empty saved user shows "sa" instead.
        if (TextUtils.isEmpty(dbUser)) {
            userEdit.setText("sa");
        } else{
            userEdit.setText(dbUser);
        }
        passwordEdit.setText(dbPassword);
        dbNameEdit.setText(dbName);
        branchNoEdit.setText(branchName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ScanConnect.receive(keyCode);

        // Both DPAD_CENTER and MENU trigger a save. The switch only breaks, so every key still reaches
        // super.onKeyDown.
        switch (event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MENU:// 菜单键
                onSave(null);
                break;
            case KeyEvent.KEYCODE_F1:// F1
                // Selecting all the text lets the next typed input replace the whole IP.
                ipEdit.selectAll();
                ipEdit.requestFocus();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onConnect(View view) {
        connectDb();
    }

    final void connectDb() {
        // The network check comes first. validateInput(false) then copies the on-screen values
        // into the fields that DbConnectTask receives.
        if (NetworkUtil.isNetworkAvailable(self())) {
            if (validateInput(false)) {
                showProgressRes(R.string.loading_connect);
                try {
                    // Errors while closing are ignored, and the field is nulled either way so no
                    // stale connection is reused.
                    if (connection != null && !connection.isClosed())
                        connection.close();
                    connection = null;
                } catch (SQLException ex) {
                    connection = null;
                }
                connectMode = 1;
                // Example: onGetDB sets 1, which gives mode 1. onSave sets 4, which gives mode 2.
                if (pendingAction > 1) {
                    connectMode = 2;
                }
                new DbConnectTask(serverIp, dbPort, dbUser, dbPassword, dbName, dbTypeCode, connectMode).execute();
            }
        } else {
            toast("网络连接失败");
        }
    }

    public void onGetType(View view) {
        final String[] types = new String[]{"SQL Server", "Oracle", "MySQL"};
        // The listener gets the same array, so list positions map to these three names.
        DialogHelper.showListDialog(this, getString(R.string.select_db_type), types,
                new SqlTypeSelectListener(this, types));
    }

    public void onGetDB(View view) {
        connectForDbList();
    }

    private void connectForDbList() {
        pendingAction = 1;
        connectDb();
    }

    public void onInitSetting(View view) {
        if (validateInput(false)) {
            // Needs a database name in the list field before AppUtils.reserve runs on the DAO
            // session.
            if (TextUtils.isEmpty(dbNameEdit.getText())) {
                toast("请选择数据库名称");
            } else {
                AppUtils.reserve(this.daoSession, true, true);
                toast("初始化完成");
            }
        }
    }

    public void onGetStorage(View view) {
        pendingAction = 3;
        connectDb();
    }

    final void loadDbNames() {
        // Progress is shown before SqlScriptTask starts. Nothing in this method hides it.
        progressDialog.setLoadInfo("加载中");
        progressDialog.show();

        new SqlScriptTask(connection,self()).execute();
    }

    final void loadTables() {
        new BranchQueryTask(connection).execute();
    }

    public void onSave(View view) {
        // Checks the required fields here, including branch and database name. connectDb then
        // validates again with needValidate false.
        if (validateInput(true)) {
            pendingAction = 4;
            connectDb();
        }
    }

    void saveSettings(boolean needBackFromSetting) {
        if (validateInput(true)) {
            // Clears the saved defaults for pay, supply, member and user name before writing the
            // new connection values.
            settings.putString("SP_DEFAULT_PAY_NO", "");
            settings.putString("SP_DEFAULT_PAY_NAME", "");
            settings.putString("SP_DEFAULT_SUPPLY_NO", "");
            settings.putString("SP_DEFAULT_SUPPLY_NAME", "");
            settings.putString("SP_DEFAULT_MEMBER_NO", "");
            settings.putString("SP_DEFAULT_MEMBER_NAME", "");
            settings.putString("SP_USER_NAME", "");
            // The branch numbers and name are saved before the application's current branch is set
            // to null.
            if (branch != null) {
                settings.putString("SP_SQL_STORAGE", branch.getBranch_no());
                settings.putString("SP_DEFAULT_STORAGE_NO", branch.getBranch_no());
                settings.putString("SP_DEFAULT_STORAGE_NAME", branch.getBranch_name());
                BaseApplication.getInstance().setBranch(null);
            }
            settings.putString("SP_SQL_TYPE", dbType);
            settings.putString("SP_SQL_IP", serverIp);
            settings.putString("SP_SQL_PORT", dbPort);
            settings.putString("SP_SQL_USER", dbUser);
            settings.putString("SP_SQL_PASSWORD", dbPassword);
            settings.putString("SP_SQL_DBNAME", dbName);
            // Marks the install as not probational and stores "forget" as true.
            settings.putBoolean("SP_PROBATIONAL", false);
            settings.putBoolean("forget", true);

            // In forget mode the login screen starts before this screen finishes.
            if (forgetMode) {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
            }

            setResult(Activity.RESULT_OK, null);
            finishSlide();
        }
    }

    public void onCancel(View view) {
        navigateBack();
    }

    boolean validateInput(boolean needValidate) {
        boolean isVaid = true;
        String message = "";

        // Copies trimmed values into the fields even when validation fails, so a later connect
        // uses what is on screen.
        serverIp = ipEdit.getText().toString().trim();
        dbUser = userEdit.getText().toString().trim();
        dbPassword = passwordEdit.getText().toString().trim();
        dbPort = portEdit.getText().toString().trim();

        if ("Oracle".equals(dbType) || "MySQL".equals(dbType)) {
            dbName = nameEdit.getText().toString().trim();
        } else {
            dbName = dbNameEdit.getText().toString().trim();
        }

        branchName = branchNoEdit.getText().toString().trim();

        // Only a save checks branch and database name. For Oracle and MySQL the check below
        // requires a database name every time.
        if (needValidate) {
            if (TextUtils.isEmpty(branchName)) {
                message = "分店仓库号";
                isVaid = false;
            }
            if (TextUtils.isEmpty(dbName)) {
                message = "数据库名称";
                isVaid = false;
            }
        }

        // 检验

        if ("Oracle".equals(dbType) || "MySQL".equals(dbType)) {
            if (TextUtils.isEmpty(dbName)) {
                message = "数据库名称";
                isVaid = false;
            }
        }

        // Checks run from least to most important, and each overwrites message, so the last
        // failure wins. Example: if both port and IP are empty, the single toast names the server
        // IP.
        if (TextUtils.isEmpty(dbUser)) {
            message = "数据库账号";
            isVaid = false;
        }
        if (TextUtils.isEmpty(dbPort)) {
            message = "服务器端口";
            isVaid = false;
        }
        if (TextUtils.isEmpty(serverIp)) {
            message = "服务器IP";
            isVaid = false;
        }

        if (!isVaid) {
            toast(String.format("%s不能为空", message));
        }
        return isVaid;
    }

    public void onSetupSQL(View view) {
        if (validateInput(false)) {
            // Reads dbNameEdit directly rather than dbName, which comes from nameEdit for Oracle
            // and MySQL.
            if (TextUtils.isEmpty(dbNameEdit.getText().toString())) {
                toast("请选择数据库");
            } else {
                showSetupDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An SQLException on close is ignored, and the field is cleared afterwards.
            if (connection != null && !connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
        }
        connection = null;
    }

    private void showSetupDialog() {
        // The two choices go to SqlVersionChoiceListener.
        DialogHelper.showListDialog(this, "加载SQL",
                new String[] { "仅加载SQL","下载对接文件并加载SQL" }, new SqlVersionChoiceListener(this));
    }

    @Override
    public void navigateBack() {
        // Back and cancel both return RESULT_OK with no data, just like a successful save.
        setResult(Activity.RESULT_OK, null);
        finishSlide();
    }

    @Override
    protected void submit() {
        super.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2002: {
                    // The picked Branch replaces the field, and its name fills the branch box.
                    // validateInput later reads that name back into branchName.
                    branch = (Branch) data.getParcelableExtra("branch");
                    branchNoEdit.setText(branch.getBranch_name());
                }
                break;
                case 2001:
                    // The reconnect with pendingAction 2, and so mode 2, runs only if the file at
                    // AppConstants.dbFile exists. The version label updates only when a current
                    // file is set.
                    if (new File(AppConstants.dbFile).exists()){
                        if(AppConstants.currentFile != null){
                            versionText.setText(AppConstants.currentFile.getName());
                        }
                        pendingAction = 2;
                        connectDb();
                    }else{
                        toast("找不到指定文件");
                    }
                    break;
            }
        }
    }

    public void onSelectVersion(View view) {
        chooseVersion();
    }

    private void chooseVersion() {
        // The flag value 1 goes to DownloadSqlActivity. Request code 2001 sends its result to the
        // 2001 branch of onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 1);
        startActivityForResultAnim(DownloadSqlActivity.class, bundle, 2001);
    }
}
