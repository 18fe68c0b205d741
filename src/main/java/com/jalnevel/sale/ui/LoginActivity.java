/*
 * Logs a user in against the local User table, optionally after a remote step started through
 * resetOptions. attemptLogin checks the input and, when the network is up, the app is not
 * probational and readDb is set, shows the dialog and starts the remote step; the Result event
 * then runs loginLocal. In every other case loginLocal runs at once. On success MainActivity is
 * started, the user number and first-login flag are saved, and this activity leaves AppManager and
 * finishes. With SP_LIMIT_APP set, Back is swallowed and the task is pulled back to the front on
 * pause.
 */
package com.jalnevel.sale.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalnevel.sale.app.AppManager;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.dao.UserDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import de.greenrobot.dao.query.QueryBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements OnClickListener {
	BaseApplication app;
	PrefsHelper settings;
	private UserDao userDao;
	EditText usernameInput;
	EditText passwordInput;
	String username;
	String password;
	private RequestQueue requestQueue;
	private boolean limitApp2;

	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView so the window flag is set before the layout is inflated; the
		// default is false.
		this.limitApp2 = BaseApplication.getInstance().getPrefs()
				.getBooleanOrDefault("SP_LIMIT_APP", false);
		if (this.limitApp2) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		resumed = true;
		setContentView(R.layout.activity_login);
		requestQueue = Volley.newRequestQueue(this);
		EventBusHolder.bindListener(this, eventListener);
		Button loginButton = (Button) findViewById(R.id.btn_log);
		usernameInput = (EditText) findViewById(R.id.et_username);
		passwordInput = (EditText) findViewById(R.id.et_password);
		TextView nameLabel = (TextView) findViewById(R.id.tv_name);
		loginButton.setOnClickListener(this);
		app = BaseApplication.getInstance();
		settings = app.getPrefs();
		String loginName = settings.getString("SP_USER_NO");
		String shopName = settings.getString("shopName");
		if (!TextUtils.isEmpty(shopName)) {
			nameLabel.setVisibility(View.VISIBLE);
			nameLabel.setText(shopName);
		}
		AppManager.getInstance().addActivity(this);
		// The last saved user number is filled in, and when there is one, focus moves to the
		// password.
		usernameInput.setText(loginName);
		userDao = app.getDaoSession().getUserDao();
		if (!TextUtils.isEmpty(loginName)) {
			passwordInput.requestFocus();
		}
		setTitleText("登录");
		bindKeyListeners();
	}

	private void bindKeyListeners() {
		// Enter on key down attempts a login; false is returned so the key event keeps
		// propagating.
		usernameInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					attemptLogin();
				}
				return false;
			}
		});
		passwordInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					attemptLogin();
				}
				return false;
			}
		});
	}

	final void loginLocal() {
		User localUser = null;
		int result = 0;
		// Success needs exactly one row with this user number, so zero or duplicate rows are both
		// rejected; the trimmed password must equal the stored one exactly.
		QueryBuilder<User> queryBuilder = userDao.queryBuilder().where(UserDao.Properties.User_no.eq(this.username));
		if (queryBuilder.count() == 1 && this.password.equals(queryBuilder.list().get(0).getUser_password())) {
			localUser = queryBuilder.list().get(0);
			boolean first = settings.getBooleanOrDefault("SP_FIRST_LOGIN", true);
			app.setUser(localUser);
			result = 1;
		} else {
			Toast.makeText(this, "用户名或密码不正确", Toast.LENGTH_SHORT).show();
		}
		// Reached only with result 1; the saved user number lets the next launch fill in the
		// field.
		if (result != 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			settings.putString("SP_USER_NO", this.username);
			settings.putBoolean("SP_FIRST_LOGIN", false);
			app.setUser(localUser);
			AppManager.getInstance().removeActivity(this);
			finish();
		}
	}

	public void onCancel(View view) {
		this.finish();
	}

	final void attemptLogin() {
		if (validateInput()) {
			// All three conditions are needed for the remote step; if any one fails, login falls
			// back to the local check.
			if (NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isProbational() && readDb) {
				loginFlag = true;
				progressDialog.show();
				resetOptions();
			} else {
				this.loginLocal();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_log:
			attemptLogin();
			break;
		}
	}

	Boolean loginFlag = true;

	private boolean validateInput() {
		boolean cancel = false;
		this.username = usernameInput.getText().toString().trim();
		this.password = passwordInput.getText().toString().trim();
		// Only the user name is required; an empty password still passes here and is then compared
		// by loginLocal.
		if (TextUtils.isEmpty(username)) {
			usernameInput.requestFocus();
			usernameInput.setError(getString(R.string.toast_log_phone_error));
			cancel = true;
		}
		return !cancel;
	}

	boolean resumed = false;

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// With the app limit on, leaving this screen pulls its task back to the front.
		if (limitApp2) {
			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.moveTaskToFront(getTaskId(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home is always consumed and Back only when the app limit is on; every other key goes to
		// the base class.
		return (keyCode == KeyEvent.KEYCODE_BACK && limitApp2) || (keyCode == KeyEvent.KEYCODE_HOME)
				|| super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			recreate();
		}
	}

	private AutoRegisterListener eventListener = new AutoRegisterListener() {
		// 远程登录返回后按本地用户登录
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEventMainThread(Result response) {
			// Any Result, success or not, ends the remote step and falls through to the local
			// check, so login always depends on the local User table.
			progressDialog.dismiss();
			loginLocal();
		}
	};
	boolean firstLogin = false;

}
