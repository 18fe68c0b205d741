/*
 * Handles EventBus results for the storage list on the main thread. A successful connection result
 * starts a branch query, and the query's list replaces both branch lists. A failed connection
 * offers a retry from the local database, and plain strings become toasts.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.BranchQueryTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

class StorageListEventSubscriber extends AutoRegisterListener {
	final StorageListActivity activity;

	StorageListEventSubscriber(StorageListActivity activity) {
		this.activity = activity;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Result result) {
		if ("SQL_SUCCESS".equals(result.getCode())) {
			if (result.isSuccess()) {
				// When the tag is "exists" the stored connection is kept; any other tag replaces
				// it before the query runs.
				if (!result.getTag().toString().equals("exists")) {
					BaseApplication.getInstance().setConnection(result.getConn());
				}
				new BranchQueryTask(BaseApplication.getInstance().getConnection()).execute();
			} else {
				activity.hideProgress();
				activity.snackbar = activity.showRetrySnackbar(activity.listView, new StorageListRetryClickListener(this));
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(List<Branch> branchList) {
		activity.hideProgress();
		activity.shownBranches.clear();
		activity.shownBranches.addAll(branchList);
		activity.allBranches.clear();
		activity.allBranches.addAll(activity.shownBranches);
		activity.branchAdapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String message) {
		activity.hideProgress();
		activity.toast(message);
	}
}
