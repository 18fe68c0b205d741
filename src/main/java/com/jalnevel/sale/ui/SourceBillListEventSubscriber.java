/*
 * Handles background results for SourceBillListActivity on the main thread, stopping the progress
 * display first for every event. A connection success runs BillNoListTask for activity.type. A
 * SQL_SBILL_DATA result replaces billList and refreshes the adapter. A failed connection stores a
 * retry snackbar in activity.snackbar. String events also show a toast.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.task.BillNoListTask;
import com.jalnevel.skbrt.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Asynchronous auto Subscriber.
 * 
 */
class SourceBillListEventSubscriber extends AutoRegisterListener
{

	final SourceBillListActivity activity;

	SourceBillListEventSubscriber(SourceBillListActivity activity)
	{
		this.activity = activity;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final Result result)
	{
		// 关闭加载动画
		activity.hideProgress();

		if ("SQL_SUCCESS".equals(result.getCode()))
		{
			if (result.isSuccess())
			{
				// With the tag "exists", the application's connection is left unchanged. Any other
				// tag stores the returned connection before the task reads it through
				// getConnection.
				if (!result.getTag().toString().equals("exists"))
				{
					BaseApplication.getInstance().setConnection(result.getConn());
				}

				// 查询单据列表
				new BillNoListTask(BaseApplication.getInstance().getConnection(), activity.type, "").execute();
			} else
			{
				// 接口调用成功（返回成功true），但未连接上数据库
				// 提示重试
				activity.snackbar = activity.showRetrySnackbar(activity.listView, new SourceBillListRetryClickListener(this));
			}
		}

		// 接口调用成功，并异步返回单据信息
		if ("SQL_SBILL_DATA".equals(result.getCode()))
		{
			if (result.isSuccess())
			{
				List<ScanInfo> sinfo = result.getScanInfo();

				// The list is cleared and refilled in place rather than reassigned, so any holder
				// of billList sees the new rows.
				activity.billList.clear();
				activity.billList.addAll(sinfo);
				activity.billAdapter.notifyDataSetChanged();
			} else
			{
				// 接口调用成功，并异步返回Json失败
				activity.toast(activity.getString(R.string.accepterror) + result.getMsg());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(List<ScanInfo> sinfolist)
	{
		activity.hideProgress();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(String msg)
	{
		activity.hideProgress();
		activity.toast(msg);
	}


}
