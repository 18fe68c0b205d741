/*
 * Lets the user edit database connection settings (type, host, port, account, password, database
 * name, store number), open a test connection in the background and store the settings in
 * preferences. onCreate binds an event listener, finds the views, then loadConnectionSettings
 * fills the fields from stored values, or from fixed values when started with forget. The button
 * handlers set mode and call connect, which validates the fields, closes any held connection and
 * starts a DbConnectTask with a connectMode derived from mode. onSave validates with the database
 * name required, writes each value under its SP_SQL_ key and finishes.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.DbConnectTask;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.sale.widget.SyncProgressDialog;
import com.jalnevel.skbrt.R;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SQLConnectActivity2 extends BaseActivity {

    private String ip;
    /**
     * Starts at the SQL Server default "1433"; this value survives only when forget is true,
     * because otherwise loadConnectionSettings replaces it with the stored port.
     */
    private String port = "1433";
    private String dbUser;
    private String passwordText;
    private String storage;

    List<String> nameList = new ArrayList<>();
    /**
     * 0 for SQL Server or any unlisted type, 1 for Oracle, 2 for MySQL, as set in
     * loadConnectionSettings; connect passes it to DbConnectTask.
     */
    int dbTypeCode = 0;
    /**
     * connect maps this to connectMode: 0 or 1 give 1, anything above 1 gives 2. For example,
     * onGetStorage sets 3, so the task runs with connectMode 2, while onGetDB sets 1 and gets
     * connectMode 1.
     */
    int mode = 0;
    private boolean forget;
    String dbType;
    /**
     * Held so that connect can close it before each new attempt.
     */
    protected Connection connection = null;

    TextView dbTypeText;
    TextView dbNameLabel;
    String dbName;


    PrefsHelper settings;

    SyncProgressDialog syncDialog;
    EditText ipEdit;// IP地址
    EditText portEdit;// 端口
    EditText userEdit;// 用户名
    EditText passwordEdit;// 密码
    EditText dbNameEdit; //数据库
    EditText numberEdit; //门店编号
    TextView nameEdit; //数据库名称
    TextView connectText; //连接文本

    private int connectMode = 0;

    boolean saved = false;

    /**
     * Built with this activity and bound through EventBusHolder at the start of onCreate.
     */
    private AutoRegisterListener eventListener = new Sql2EventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sql);
        setTitleText(getString(R.string.connect_db));
        // Bound before any view is looked up.
        EventBusHolder.bindListener(this, eventListener);
        ipEdit = (EditText) findViewById(R.id.et_ip);
        userEdit = (EditText) findViewById(R.id.et_user);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        portEdit = (EditText) findViewById(R.id.et_port);
        nameEdit = (EditText) findViewById(R.id.et_name);
        connectText = (TextView) findViewById(R.id.tv_connect);
        dbNameEdit = (EditText) findViewById(R.id.tv_dbName);
        numberEdit = (EditText) findViewById(R.id.tv_number);
        dbTypeText = (TextView) findViewById(R.id.tv_type);
        dbNameLabel = (TextView) findViewById(R.id.tv_title_db_name);

        settings = BaseApplication.getInstance().getPrefs();
        syncDialog = new SyncProgressDialog(this, R.style.CustomProgressDialog);
        // settings must be assigned before this point, because loadConnectionSettings reads the stored
        // values through it.
        loadConnectionSettings();
        bindKeyListeners();

        // Restricts typed input in the IP box to digits and dots; this is separate from the
        // OnKeyListener set in bindKeyListeners.
        ipEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        ipEdit.requestFocus();
    }

    private void bindKeyListeners() {
        // Each entry field gets its own key listener, built with this activity.
        ipEdit.setOnKeyListener(new Sql2DotKeyListener(this));
        portEdit.setOnKeyListener(new Sql2PlainKeyListener(this));
        userEdit.setOnKeyListener(new Sql2UserKeyListener(this));
        passwordEdit.setOnKeyListener(new Sql2DotFieldKeyListener(this));
        dbNameEdit.setOnKeyListener(new Sql2UnderscoreKeyListener(this));
        numberEdit.setOnKeyListener(new Sql2FieldKeyListener(this));
    }

    /**
     * Nothing is written unless validateInput(true) passes, and that call first copies the
     * on-screen text into the fields, so the stored values match what the user sees. On failure
     * the activity stays open with a toast.
     */
    void saveAndFinish(boolean clear) {
        if (validateInput(true)) {
            settings.putString("SP_SQL_TYPE", dbType);

            settings.putString("SP_SQL_IP", ip);
            settings.putString("SP_SQL_PORT", port);
            settings.putString("SP_SQL_USER", dbUser);
            settings.putString("SP_SQL_PASSWORD", passwordText);
            settings.putString("SP_SQL_DBNAME", dbName);
            settings.putString("SP_SQL_STORAGE", storage);
            settings.putBoolean("forget", true);

            // When opened with forget, the login screen is started before this one closes.
            if (forget)
                startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void loadConnectionSettings() {
        // The activity must be started with extras, or getExtras() returns null here. With forget
        // true, fixed values replace the saved ones, port keeps the field default "1433", and
        // dbUser stays null, so the user box falls back to "sa".
        forget = getIntent().getExtras().getBoolean("forget");
        // With nothing stored the type is "SQL Server"; the type decides which rows are shown and
        // which name box validateInput reads.
        dbType = settings.getStringOrDefault("SP_SQL_TYPE", "SQL Server");
        if(forget == false) {
            ip = settings.getStringOrDefault("SP_SQL_IP", "192.168.1.44");
            port = settings.getStringOrDefault("SP_SQL_PORT", "1433");
            dbName = settings.getStringOrDefault("SP_SQL_DBNAME", "shopdb_v6");
            dbUser = settings.getStringOrDefault("SP_SQL_USER", "sa");
            passwordText = settings.getStringOrDefault("SP_SQL_PASSWORD", "123456");
            storage = settings.getStringOrDefault("SP_SQL_STORAGE", "0001");
        } else {
            hideBackButton();
            Button button = (Button) findViewById(R.id.btn_cancel);
            ip = "192.168.1.11";
            passwordText = "123456";
            dbName = "shopdb_v8";
            storage = "0001";
         }

        // Oracle shows the ll_name row, and MySQL also hides ll_db. Any other type keeps the
        // layout as inflated and leaves dbTypeCode at 0.
        if ("Oracle".equals(dbType)) {
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dbTypeCode = 1;
        } else if ("MySQL".equals(dbType)) {
            findViewById(R.id.ll_db).setVisibility(View.GONE);
            findViewById(R.id.ll_name).setVisibility(View.VISIBLE);
            dbTypeCode = 2;
        }
        dbTypeText.setText(dbType);

        ipEdit.setText(ip);
        portEdit.setText(port);
        if (TextUtils.isEmpty(dbUser)) {
            userEdit.setText("sa");
        } else {
            userEdit.setText(dbUser);
        }
        passwordEdit.setText(passwordText);

        // Empty values leave the layout's own text in place.
        if (!TextUtils.isEmpty(dbName)) {
            dbNameEdit.setText(dbName);
        }
        if (!TextUtils.isEmpty(storage)) {
            numberEdit.setText(storage);
        }
    }

    public void onGetType(View v) {
        // Index 0, 1 and 2 follow the same order as the codes that loadConnectionSettings assigns
        // to these types.
        final String[] types = new String[]{"SQL Server", "Oracle", "MySQL"};
        DialogHelper.showListDialog(
                this,
                getString(R.string.select_db_type),
                types,
                new SqlTypeSelectListener(this, types));
    }

    //获取数据库
    public void onGetDB(View view) {
        connectForDbSelect();
    }

    private void connectForDbSelect() {
        mode = 1;
        connect();
    }

    public void onGetStorage(View view) {
        mode = 3;
        connect();
    }

    public void onConnect(View view) {
        connect();
    }

    private void connect() {
        // Validation passes false, so a database name is not required here; this allows a
        // connection to be made before a name is chosen.
        if (NetworkUtil.isNetworkAvailable(self())) {
            if (validateInput(false)) {
                showProgressRes(R.string.loading_connect);

                try {
                    // A failure while closing still clears the reference, so the new task never
                    // sees the old connection.
                    if (connection != null && !connection.isClosed()) {
                        connection.close();
                    }
                    connection = null;
                } catch (SQLException e) {
                    connection = null;
                }

                connectMode = 1;
                // modes above 1 connect in mode 2
                if (mode > 1) {
                    connectMode = 2;
                }

                // Receives the values that validateInput has just copied from the screen.
                new DbConnectTask(ip, port, dbUser, passwordText, dbName, dbTypeCode, connectMode).execute();
            }
        } else toast("网络连接失败");
    }

    public void onSave(View view) {
        saveAndFinish(false);
    }

    @Override
    public void navigateBack() {
        // With forget, the login screen is reopened. The result is RESULT_OK with no data in
        // either case.
        if(forget) startActivity(new Intent(this, LoginActivity.class));
        setResult(RESULT_OK, null);
        finishSlide();
    }

    public void onCancel(View view) {
        navigateBack();
    }

    /**
     * Copies the trimmed text of every field into ip, dbUser, passwordText, port, dbName and storage, so
     * callers always act on what is on screen. Each failing check overwrites field, so the toast
     * names only the last failing field: an empty IP outranks port, account and database name.
     */
    private boolean validateInput(boolean validateDB) {
        ip = ipEdit.getText().toString().trim();
        dbUser = userEdit.getText().toString().trim();
        passwordText = passwordEdit.getText().toString().trim();
        port = portEdit.getText().toString().trim();
        storage = numberEdit.getText().toString().trim();

        //判断当前数据库类型
        if ("Oracle".equals(dbType) || "MySQL".equals(dbType)) {
            // Oracle and MySQL take the name from nameEdit, whose row loadConnectionSettings shows
            // for them. SQL Server takes it from dbNameEdit.
            dbName = nameEdit.getText().toString().trim();
        } else {
            dbName = dbNameEdit.getText().toString().trim();
        }

        String field = "";
        boolean valid = true;
        // This check is true only on the save path. For Oracle and MySQL, the check below requires
        // a name even when connecting.
        if (validateDB && TextUtils.isEmpty(dbName)) { //数据库名称为空
            field = "数据库名称";
            valid = false;
        }

        if ("Oracle".equals(dbType) || "MySQL".equals(dbType)) { //Oracle 、MySQL
            if (TextUtils.isEmpty(dbName)) {
                field = getString(R.string.dbname_null);
                valid = false;
            }
        }
        if (TextUtils.isEmpty(dbUser)) {
            field = getString(R.string.dbaccount);
            valid = false;
        }
        if (TextUtils.isEmpty(port)) {
            field = getString(R.string.port_null);
            valid = false;
        }
        if (TextUtils.isEmpty(ip)) {
            field = getString(R.string.op_null);
            valid = false;
        }
        if (!valid) {
            // The message is the field's label followed by the not_null text, for example the port
            // label followed by that text when only the port is empty.
            String err = String.format("%s" + getString(R.string.not_null), field);
            toast(err);
        }
        return valid;
    }

    public void onSetupSQL(View view) {
        // Only shows a toast, either when the application holds no connection or when dbNameEdit
        // is empty; otherwise it does nothing.
        if (BaseApplication.getInstance().getConnection() == null)
            toast("请连接数据库");
        else if (TextUtils.isEmpty(dbNameEdit.getText().toString()))
            toast("请选择数据库");
    }

    @Override
    public void onSubmit(View view) {
        // Checks the application's connection, not this activity's connection field. After both
        // checks pass, nothing further happens.
        if (BaseApplication.getInstance().getConnection() == null) {
            toast("请连接数据库");
            return;
        }
        if (TextUtils.isEmpty(dbNameEdit.getText().toString())) {
            toast("请选择数据库");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes straight to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
