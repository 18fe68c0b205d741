/*
 * Retry action for the user list snackbar. It replaces activity.users with every User in the local
 * dao, refreshes the adapter and dismisses the snackbar. It reaches the activity through the
 * subscriber that created it.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.bean.User;

import de.greenrobot.dao.query.QueryBuilder;

class UserListRefreshClickListener implements View.OnClickListener {

    final UserListEventSubscriber listener;

    UserListRefreshClickListener(UserListEventSubscriber subscriber) {
        listener = subscriber;
    }

    @Override
    public void onClick(View v) {
        QueryBuilder<User> builder = listener.activity.daoSession.getUserDao()
                .queryBuilder();
        // Clearing before addAll makes a retry replace the rows instead of adding duplicates.
        listener.activity.users.clear();
        listener.activity.users.addAll(builder.list());
        listener.activity.userAdapter.notifyDataSetChanged();
        listener.activity.snackbar.dismiss();
    }
}
