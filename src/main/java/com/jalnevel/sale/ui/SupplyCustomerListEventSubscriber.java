/*
 * Handles EventBus results for the supplier and customer list on the main thread. A good
 * connection starts a query with an empty filter and the activity's type, and the query's rows are
 * added to the list. A failed connection offers a local retry, and strings become toasts.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.SupcustTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class SupplyCustomerListEventSubscriber extends AutoRegisterListener {
	final SupplyCustomerListActivity activity;

	SupplyCustomerListEventSubscriber(SupplyCustomerListActivity activity) {
		this.activity = activity;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Result result) {
		if ("SQL_SUCCESS".equals(result.getCode())) {
			if (result.isSuccess()) {
				if (!result.getTag().toString().equals("exists")) {
					BaseApplication.getInstance().setConnection(result.getConn());
				}
				new SupcustTask(BaseApplication.getInstance().getConnection(), "", activity.type).execute();
			} else {
				activity.hideProgress();
				activity.snackbar =
						activity.showRetrySnackbar(activity.getCurrentFocus(), new SupplyCustomerListRetryClickListener(this));
			}
		}

		if ("SQL_SUPCUST".equals(result.getCode())) {
			activity.hideProgress();
			// Rows are appended without clearing first, so anything already in the list stays.
			activity.supcustList.addAll(result.getSupcustList());
			activity.supcustAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String message) {
		activity.hideProgress();
		activity.toast(message);
	}
}
