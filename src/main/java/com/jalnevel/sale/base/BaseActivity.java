/*
 * Base activity for the app's screens: onCreate installs the custom title bar, reads shared
 * settings and the current user and database session from BaseApplication, and registers the
 * activity with AppManager. Subclasses then drive the title bar, the loading dialog and the
 * database-failure snackbars through the helpers below. Lifecycle callbacks are passed on to a
 * ComponentManager, so anything added through addComponent follows this activity's start, resume,
 * pause, stop and destroy. When the limitApp setting is on, the window gets an extra flag and the
 * activity pulls its own task back to the front whenever it is paused.
 */
package com.jalnevel.sale.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.app.AppManager;
import com.jalnevel.sale.app.ScreenMetrics;
import com.jalnevel.sale.app.lifecycle.Component;
import com.jalnevel.sale.app.component.ComponentContainer;
import com.jalnevel.sale.app.component.ComponentManager;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.sale.widget.LoadingDialog;
import com.jalnevel.skbrt.R;

public class BaseActivity extends AppCompatActivity implements ComponentContainer {
    protected PrefsHelper prefs;
    protected User user;
    public LoadingDialog progressDialog;
    /**
     * These three flags come only from loadSettings. limitApp also controls the window flag set in
     * onCreate and the task handling in onPause.
     */
    protected boolean limitApp;
    protected boolean addCover;
    protected boolean supplierSelect;
    public DaoSession daoSession;
    /**
     * These initial values apply only until onCreate calls loadSettings, which replaces each of
     * them with the stored preference. In test mode writeDb and readDb are then both forced to
     * false.
     */
    public boolean writeDb = false;
    public boolean readDb = true;
    public boolean lotManager = false;
    public boolean repeatBarcode = true;
    public boolean unknownGoods = true;
    public boolean changePrice = true;
    public boolean hideInPrice = true;
    /**
     * Components added through addComponent receive each lifecycle callback after this activity's
     * own super call has run.
     */
    private ComponentManager lifecycle = new ComponentManager();
    protected String sqlStorage = "";
    /**
     * The snackbar helpers below build their snackbars in local variables and never assign this
     * field.
     */
    public Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // hideBackButton, setTitleText and setSubmitText look up btn_back, tv_title and btn_submit
        // inside this custom view, so they work only after onCreate has set it.
        actionBar.setCustomView(R.layout.layout_top_bar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        // Replaces this thread's StrictMode policy with one that permits all operations, so
        // nothing done on this thread is flagged by the policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // One loading dialog exists per activity. showProgress and showProgressRes only change its
        // text before showing it, and onDestroy dismisses it if it is still visible.
        progressDialog = new LoadingDialog(this, R.style.CustomProgressDialog).setLoadInfo("加载中...");

        // The matching removeActivity call is in onDestroy.
        AppManager.getInstance().addActivity(this);
        ScreenMetrics.init(this);

        BaseApplication app = BaseApplication.getInstance();
        // prefs must be assigned before loadSettings runs, because loadSettings reads every value
        // from it, including in subclasses that override it.
        prefs = app.getPrefs();
        loadSettings();
        user = app.getCurrentUser();
        daoSession = app.getDaoSession();

        // limitApp is only known once loadSettings has run, which is why this check comes after
        // it.
        if (limitApp) {
            getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    protected void loadSettings() {
        addCover = prefs.getBooleanOrDefault("SP_ADD_COVER", false);
        supplierSelect = prefs.getBooleanOrDefault("SP_SUPPLIER_SELECT", false);
        limitApp = prefs.getBooleanOrDefault("SP_LIMIT_APP", false);
        writeDb = prefs.getBooleanOrDefault("SP_IS_WRITE_DB", false);
        readDb = prefs.getBooleanOrDefault("SP_IS_READ_DB", true);
        lotManager = prefs.getBooleanOrDefault("SP_IS_Lot_Manager", false);
        repeatBarcode = prefs.getBooleanOrDefault("SP_IS_Repeat_Barcode", true);
        unknownGoods = prefs.getBooleanOrDefault("SP_IS_Unkown_Goods", true);
        changePrice = prefs.getBooleanOrDefault("SP_IS_Change_Price", true);
        hideInPrice = prefs.getBooleanOrDefault("sp_hide_inprice", false);
        // Unlike the boolean settings, this value is read with no default.
        sqlStorage = prefs.getString("SP_SQL_STORAGE");
        // testMode is set to true by DismissSnackbarListener. loadSettings runs only from
        // onCreate, so only activities created after that point see both database flags turned
        // off.
        if (AppConstants.testMode) {
            writeDb = false;
            readDb = false;
        }
    }


    protected void showProgressRes(int res) {
        progressDialog.setLoadInfo(getString(res));
        progressDialog.show();
    }

    protected void showProgress(String msg) {
        progressDialog.setLoadInfo(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    protected void hideActionBar() {
        getSupportActionBar().hide();
    }

    protected void hideBackButton() {
        View view = getSupportActionBar().getCustomView();
        Button leftBack = (Button) view.findViewById(R.id.btn_back);
        leftBack.setVisibility(View.GONE);
    }

    public void setTitleText(String title) {
        View view = getSupportActionBar().getCustomView();
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        titleText.setText(title);
    }

    public void setSubmitText(String submitText) {
        View view = getSupportActionBar().getCustomView();
        Button button = (Button) view.findViewById(R.id.btn_submit);
        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the submit
        // button.
        if (TextUtils.isEmpty(submitText)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(submitText);
        }
    }

    /**
     * Passes the flag to DbRecordLoader.reconnectDatabase. resetOptions instead calls
     * connectDatabase with no argument, and resetOptions is what both retry listeners call.
     */
    public void setOptionEnabled(boolean isDatabaseConnected) {
        DbRecordLoader.reconnectDatabase(isDatabaseConnected);
    }

    public void resetOptions() {
        DbRecordLoader.connectDatabase();
    }

    public void showSnackbar(View mainView) {

        // This local variable shadows the snackbar field, and the field is left unchanged.
        Snackbar snackbar = Snackbar.make(
                mainView, "数据库连接失败",
                Snackbar.LENGTH_INDEFINITE);

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        // The retry action goes through RetryClickListener to resetOptions.
        snackbar.setAction("重试", new RetryClickListener(this));
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        View snackbar_custom_view = inflater.inflate(R.layout.test_linearlayout, null);
        TextView tv = (TextView) snackbar_custom_view.findViewById(R.id.button);
        // The button in the custom view dismisses the snackbar through DismissSnackbarListener,
        // which also switches the app into test mode.
        tv.setOnClickListener(new DismissSnackbarListener(this, snackbar));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Index 1 places the inflated view directly after the first child of the snackbar's
        // layout.
        params.gravity = Gravity.CENTER_VERTICAL;
        // add our custom view to the Snackbar's layout
        layout.addView(snackbar_custom_view, 1, params);

        snackbar.show();
    }

    /**
     * Works like showSnackbar, with three differences: the caller supplies the listener for the
     * custom button, nothing is shown while test mode is on, and the snackbar is returned so the
     * caller can show or dismiss it later.
     */
    public Snackbar showRetrySnackbar(
            View mainView, View.OnClickListener onClickListener) {

        Snackbar snackbar = Snackbar.make(
                mainView, "数据库连接失败",
                Snackbar.LENGTH_INDEFINITE);

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        snackbar.setAction("重试", new ReconnectClickListener(this));
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        View snackbar_custom_view = inflater.inflate(R.layout.test_linearlayout, null);
        TextView tv = (TextView) snackbar_custom_view.findViewById(R.id.button);
        tv.setOnClickListener(onClickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // add our custom view to the Snackbar's layout
        layout.addView(snackbar_custom_view, 1, params);
        // In test mode the snackbar is still built and returned, but it is never displayed.
        if (!AppConstants.testMode)
            snackbar.show();
        return snackbar;
    }


    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.onPause();
        // 锁定当前页面
        if (limitApp) {
            // getTaskId refers to this activity's own task, so each pause moves that task straight
            // back to the front.
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss happens only when the dialog is showing. onDestroy runs its own super call
        // first, then AppManager deregistration, then the components.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(this);
        lifecycle.onDestroy();
    }

    protected void startActivityWithAnim(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle is allowed and simply gives an intent with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The transition is overridden immediately after startActivity, so the left-slide
        // animation applies to this launch.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityAnim(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResultAnim(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public Activity self() {
        return this;
    }

    public void finishSlide() {
        finish();
        // Leaving uses the right-slide animations, which mirror the left-slide ones used when
        // opening screens.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * goBack and onSubmit take a View so they match the click-handler signature. Each one only
     * delegates.
     */
    public void goBack(View view) {
        navigateBack();
    }

    public void onSubmit(View view) {
        submit();
    }


    /**
     * This method is empty here and is the hook onSubmit calls. Subclasses override it to do their
     * own submit work.
     */
    protected void submit() {
    }

    public void toastRes(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both goBack and the back key go through navigateBack, so overriding it changes both exits.
     */
    public void navigateBack() {
        finishSlide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After navigateBack has run, the back key event is still passed on to super. Other keys
        // go straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void addComponent(Component component) {
        lifecycle.addComponent(component);
    }
}
