/*
 * Click handler for the retry snackbar. It empties billList, redraws the adapter, then dismisses
 * the snackbar that the subscriber stored in activity.snackbar, which must already be set.
 */
package com.jalnevel.sale.ui;

import android.view.View;

/**
 * Snackbar required clickListener
 * 
 */
class SourceBillListRetryClickListener implements View.OnClickListener
{

	final SourceBillListEventSubscriber subscriber;

	SourceBillListRetryClickListener(SourceBillListEventSubscriber subscriber)
	{
		this.subscriber = subscriber;
	}

	@Override
	public void onClick(View view)
	{
		subscriber.activity.daoSession.getScanInfoDao();
		subscriber.activity.billList.clear();
		subscriber.activity.billAdapter.notifyDataSetChanged();

		subscriber.activity.snackbar.dismiss();
	}

}
