/*
 * Handles database result events for ScanActivity2 on the main thread, branching on the result
 * code. A connection success resumes either the barcode lookup or the scan upload, depending on
 * activity.queryType. A goods result goes to onGoodsFound. An upload result stores the scan list
 * locally and then empties it.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Asynchronous auto Subscriber.
 * 
 */
class ScanActivity2EventSubscriber extends AutoRegisterListener
{

	final ScanActivity2 activity;

	ScanActivity2EventSubscriber(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	/**
	 * The code blocks are independent ifs; a SQL_GOODS_CODE result is handed to onGoodsFound, which
	 * fills the line and, in auto-submit mode, saves it once.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final Result result)
	{
		if ("SQL_SUCCESS".equals(result.getCode()))
		{
			if (result.isSuccess())
			{
				activity.hideProgress();

				// With the tag "exists", the application's connection is left unchanged. Any other
				// tag stores the returned connection before the query continues.
				if (!result.getTag().toString().equals("exists"))
				{
					BaseApplication.getInstance().setConnection(result.getConn());
				}

				// 根据查询类型继续执行
				if (activity.queryType.equals("SQL_GOODS_CODE"))
					activity.searchByBarcode();
				else
					activity.uploadScans();
			} else
			{
				// 接口调用成功（返回成功true），但未连接上数据库
				// 关闭加载动画
				activity.hideProgress();
				activity.runOnUiThread(new ScanActivity2FailureRunnable(this));
			}
		}

		// 接口调用成功，并异步返回条码信息
		if ("SQL_GOODS_CODE".equals(result.getCode()))
		{
			// 关闭加载动画
			activity.hideProgress();
			List<Goods> list = result.getGoodses();
			activity.onGoodsFound(list);
		}

		// 上传扫描条码信息
		if ("SQL_ADD_KS_SCAN".equals(result.getCode()))
		{
			// 关闭加载动画
			activity.hideProgress();

			if (result.getSuccess())
			{
				activity.toast("上传成功，并保存本地");
				// Both outcomes persist the scans with insertOrReplaceInTx and then clear
				// scanList, so after a failed upload the lines remain only in the local store.
				activity.scanInfoDao.insertOrReplaceInTx(activity.scanList);
				activity.scanList.clear();
				// 打开单据查询界面
				Bundle bundle = new Bundle();
				bundle.putString("sheet_no", activity.masterInfo.getBill_no());
				bundle.putInt("querytype", 1);
				// The bill number goes out as sheet_no with querytype 1. The request code 7002
				// marks this return when the activity's onActivityResult receives it.
				activity.startActivityForResultAnim(QueryBillActivity.class, bundle, 7002);
			} else
			{
				activity.toast("上传失败，已保存本地。错误信息:" + result.getMsg());
				activity.scanInfoDao.insertOrReplaceInTx(activity.scanList);
				activity.scanList.clear();
			}
		}

	}

}
