/*
 * Base fragment that reads the application's DAO session, current user and two preferences when it
 * is created, and builds its own loading dialog. Like the base activity, it forwards each
 * lifecycle callback to a ComponentManager, so components added through addComponent follow the
 * fragment. It also offers a toast helper and a way to launch an activity for a result with the
 * slide animation.
 */
package com.jalnevel.sale.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalnevel.sale.app.lifecycle.Component;
import com.jalnevel.sale.app.component.ComponentContainer;
import com.jalnevel.sale.app.component.ComponentManager;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.widget.LoadingDialog;
import com.jalnevel.skbrt.R;

public class BaseFragment extends Fragment implements ComponentContainer {
    protected BaseApplication app;
    protected User user;
    protected DaoSession daoSession;
    protected boolean freshEnabled;
    protected String codeNumber;
    protected LoadingDialog progressDialog;
    private ComponentManager lifecycle = new ComponentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is used here because onCreate runs after the fragment is attached. It sets
        // pan mode for the soft keyboard on the host window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        app = BaseApplication.getInstance();
        daoSession = app.getDaoSession();
        user = app.getCurrentUser();
        // freshEnabled and codeNumber are read once here. Later changes to these preferences are
        // not seen until a new fragment is created.
        freshEnabled = app.getPrefs().getBooleanOrDefault("SP_IS_FRESH", false);
        codeNumber = app.getPrefs().getString("SP_CODE_NUMBER");
        progressDialog = new LoadingDialog(getActivity(), R.style.CustomProgressDialog).setLoadInfo("加载中...");
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * The launch goes through the fragment's own startActivityForResult, so the result comes back
     * to this fragment's onActivityResult. The slide animation is applied on the activity passed
     * in.
     */
    public void startActivityForResult(Activity activity,Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    @Override
    public void onDestroy() {
        // Each lifecycle override calls super first and then notifies the components.
        super.onDestroy();
        lifecycle.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onResume();
    }
    @Override
    public void onStop() {
        super.onStop();
        lifecycle.onStop();
    }
    @Override
    public void onPause() {
        super.onPause();
        lifecycle.onPause();
    }
    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onStart();
    }
    @Override
    public void addComponent(Component component) {
        lifecycle.addComponent(component);
    }
}
