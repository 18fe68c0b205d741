/*
 * Event bus subscriber for the user list screen; all handlers run on the main thread. A successful
 * SQL_SUCCESS stores the connection unless the tag is "exists", then starts an SqlQueryTask. A
 * failed connection hides the progress and shows a retry snackbar whose action reloads users from
 * the local dao. A List<User> event appends the users and refreshes the adapter. A String event
 * shows the text as a toast.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.SqlQueryTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

class UserListEventSubscriber extends AutoRegisterListener {

    final UserListActivity activity;

    UserListEventSubscriber(UserListActivity userListActivity) {
        activity = userListActivity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result event) {
        String code = event.getCode();
        if ("SQL_SUCCESS".equals(code)) {
            if (event.isSuccess()) {// 链接成功

                if (!event.getTag().toString().equals("exists")) {
                    BaseApplication.getInstance().setConnection(event.getConn());
                }
                // The query uses the connection held by BaseApplication: the one just stored, or
                // the existing one when the tag is "exists".
                SqlQueryTask task = new SqlQueryTask(BaseApplication
                        .getInstance().getConnection(), "", "", "");
                task.execute();
            } else {
                activity.hideProgress();
                // The snackbar is kept on the activity so the retry listener can dismiss it after
                // reloading.
                activity.snackbar = activity.showRetrySnackbar(activity.listView, new UserListRefreshClickListener(this));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<User> event) {
        activity.hideProgress();
        // Users are appended, so rows already in the list stay, and two list events show both
        // batches.
        activity.users.addAll(event);
        activity.userAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        activity.hideProgress();
        activity.toast(message);
    }
}
