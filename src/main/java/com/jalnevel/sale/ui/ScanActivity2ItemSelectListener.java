package com.jalnevel.sale.ui;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.widget.DialogHelper.ItemChooseCallback;

import java.util.Collections;
import java.util.List;

/**
 * Receives a callback when an item is selected in the list.
 * 
 */
class ScanActivity2ItemSelectListener implements ItemChooseCallback {
	
	final ScanActivity2 activity;
	final List list;

	ScanActivity2ItemSelectListener(ScanActivity2 activity, List list)
	{
		this.activity = activity;
		this.list =list;
	}
	@Override
	public void onItemChosen(int which) {
		// which must index the same list the chooser showed, and its elements must be Goods. The
		// choice goes on as a single hit, so auto-submit saves it.
		activity.onGoodsFound(Collections.singletonList((Goods) list.get(which)));
	}

}
