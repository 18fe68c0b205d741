/*
 * Returns the tapped bill's sheet_no to the calling activity with RESULT_OK, then closes the list
 * through finishSlide.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;


class ScaninfoBillListItemClickListener implements OnItemClickListener{

	final ScaninfoBillListActivity activity;
	ScaninfoBillListItemClickListener(ScaninfoBillListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		Intent data = new Intent();
		// position is used directly as an index into billList, so the list view's adapter must
		// show billList in the same order.
		data.putExtra("sheet_no", activity.billList.get(position).getSheet_no());
		activity.setResult(Activity.RESULT_OK, data);
		activity.finishSlide();
	}
	

}
