/*
 * Retry after a failed server connection: an unfiltered query loads every local branch row into
 * both the shown and full lists, then the view redraws. It reads the snackbar field, which the
 * subscriber sets when it builds this listener.
 */
package com.jalnevel.sale.ui;

import android.view.View;

import com.jalnevel.sale.bean.Branch;

import de.greenrobot.dao.query.QueryBuilder;

class StorageListRetryClickListener implements View.OnClickListener {
	final StorageListEventSubscriber subscriber;

	StorageListRetryClickListener(StorageListEventSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void onClick(View v) {
		QueryBuilder<Branch> branchBuilder = subscriber.activity.daoSession.getBranchDao().queryBuilder();
		subscriber.activity.shownBranches.clear();
		subscriber.activity.shownBranches.addAll(branchBuilder.list());

		subscriber.activity.allBranches.clear();
		subscriber.activity.allBranches.addAll(subscriber.activity.shownBranches);

		subscriber.activity.branchAdapter.notifyDataSetChanged();
		subscriber.activity.snackbar.dismiss();
	}
}
