/*
 * Binds ScanInfo records to simple list rows and puts each record's sheet number into the barcode
 * field. Each row reuses its views through a ViewHolder kept in the view's tag. The quantity and
 * price views are filled, then cleared and hidden, so only the sheet number stays visible.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class ScanInfoAdapter extends BaseAdapter {

	private Context context;

	private List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();

	private int selectedIndex = 0;

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public ScanInfoAdapter(Context context, List<ScanInfo> scanInfos) {
		this.context = context;
		this.scanInfos = scanInfos;
	}

	@Override
	public int getCount() {
		return scanInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return scanInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScanInfo scanInfo = scanInfos.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing a null parent means the row's root layout parameters are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_userinfo_list, null);

			viewHolder.barcodeText = (TextView) convertView
					.findViewById(R.id.tv_barcode);
			viewHolder.qtyText = (TextView) convertView.findViewById(R.id.tv_qty);
			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.barcodeText.setText(scanInfo.getSheet_no());
		// getQty and getPrice must return non-null values, because toString is called on them
		// before the views are cleared.
		viewHolder.qtyText.setText(scanInfo.getQty().toString());
		viewHolder.priceText.setText(scanInfo.getPrice().toString());
		
		viewHolder.qtyText.setText("");
		viewHolder.priceText.setText("");

		// Hiding these views on every bind keeps recycled rows consistent with new ones.
		viewHolder.qtyText.setVisibility(View.GONE);
		viewHolder.priceText.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {

		private TextView qtyText;

		private TextView barcodeText;

		private TextView priceText;
	}
}
