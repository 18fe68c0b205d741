/*
 * Processes messages for ScanActivity2: what 0 deletes every stored scan record, and what 11
 * carries a scanned barcode that is routed to the focused field.
 */
package com.jalnevel.sale.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handles scan results and clearing of local scan records.
 * 
 */
class ScanActivity2ResultHandler extends Handler
{
	
	final ScanActivity2 activity;

	ScanActivity2ResultHandler(ScanActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0:
				activity.daoSession.getScanInfoDao().deleteAll();
				break;
			case 11:
				BaseApplication.getInstance().playRingtone();
				// 得到条码扫描结果
				String barcode = msg.obj.toString().trim();
				// 去掉条码中 20008 字符及其后的内容
				int linepos = barcode.indexOf(20008);

				if (linepos >= 0)
					barcode = barcode.substring(0, linepos);

				// 若是单据输入框获得焦点 执行扫描单据
				if (activity.billNoFocused)
				{
					activity.billNoInput.setText(barcode);
					break;
				}else {
					// The bill-number branch breaks before removeMessages, so only lot and barcode
					// scans drop pending what-11 messages. A barcode scan also resets itemId and
					// lastTotal before searchGoods runs.
					if (activity.lotNoInput.isFocused()){//若是批次输入框获得焦点 执行扫描批次
						activity.lotNoInput.setText(barcode);
					} else {
						activity.barcodeInput.setText(barcode);
						activity.itemId = "";
						activity.lastTotal = 0;
						activity.searchGoods();
					}
					removeMessages(11);
				}
				break;
		}
	}
}
