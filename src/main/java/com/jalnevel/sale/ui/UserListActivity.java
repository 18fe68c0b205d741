/*
 * Lists users in a ListView. A UserListEventSubscriber is bound through EventBusHolder first. When
 * the network is available, offline mode is off and readDb is set, it shows progress and calls
 * resetOptions, leaving the list empty for now. Otherwise it loads every user from the local
 * UserDao. Row clicks and selections go to the UserList listener classes.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.jalnevel.sale.adapter.UserAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends BaseActivity {

	/**
	 * This list object is the one the adapter holds, so later changes must be made to it in place
	 * for the adapter to see them.
	 */
	List<User> users = new ArrayList<>();

	UserAdapter userAdapter;

	ListView listView;

	private AutoRegisterListener userEventSubscriber = new UserListEventSubscriber(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitleText(getString(R.string.user_list));

		EventBusHolder.bindListener(this, userEventSubscriber);

		List<User> userList = new ArrayList<>();
		if (NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isOfflineMode() && readDb) {
			progressDialog.show();
			resetOptions();
		}else {
			userList = daoSession.getUserDao().queryBuilder().list();
		}
		// In the remote branch userList is still the new empty list, so users starts empty.
		users.addAll(userList);

		listView = (ListView) findViewById(R.id.lv_data);
		userAdapter = new UserAdapter(this,users);
		listView.setAdapter(userAdapter);

		bindListeners();
		// The first row is preselected only when users is non-empty, which on this path means the
		// local load returned rows.
		if(users.size() > 0) {
			userAdapter.setSelectedPosition(0);
			listView.setSelection(0);
		}
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new UserListItemClickListener(this));
		listView.setOnItemSelectedListener(new UserListItemSelectListener(this));
	}
}
