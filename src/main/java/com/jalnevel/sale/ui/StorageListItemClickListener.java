/*
 * Item-click handler for StorageListActivity's list that returns the tapped branch as the
 * activity's result.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the clicked branch to the caller as "branch" and closes the list.
 */
class StorageListItemClickListener implements AdapterView.OnItemClickListener {

    final StorageListActivity activity;

    StorageListItemClickListener(StorageListActivity storageListActivity) {
        activity = storageListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes shownBranches, so that list must hold exactly the rows the adapter
        // shows, in the same order.
        intent.putExtra("branch", activity.shownBranches.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishSlide();
    }
}
