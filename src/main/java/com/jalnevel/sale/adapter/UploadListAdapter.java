/*
 * Binds ScanInfo records to the rows of an upload list that show the barcode, bill number,
 * quantity, price, type name, operation time, item number, name and unit. Three constructor
 * options shape every row: priceFilter hides the price for some record types, showBatch allows a
 * batch line with production and expiry dates, and mode decides whether the upload status is
 * shown. A remark line appears whenever the record has a non-empty remark. Every optional view
 * gets its visibility set on each bind, because rows are recycled.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class UploadListAdapter extends BaseAdapter {

	private Context context;

	private List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
	
	/**
	 * 1 blanks the status field; any other value shows the upload status.
	 */
	private int mode = 0;
	
	private boolean showBatch = false;

	private boolean priceFilter;

	/**
	 * Reloaded from the type string array on every bind, and getType is used directly as an index
	 * into it.
	 */
	String[] typeNames;

	public UploadListAdapter(Context context, List<ScanInfo> scanInfos, int mode, boolean showBatch, boolean priceFilter) {
		this.context = context;
		this.scanInfos = scanInfos;
		this.mode = mode;
		this.showBatch = showBatch;
		this.priceFilter = priceFilter;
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_upload_list, null);
			
			viewHolder.barcodeView = (TextView) convertView
					.findViewById(R.id.tv_barcode);
			viewHolder.billNoView = (TextView) convertView
					.findViewById(R.id.tv_bill_no);
			viewHolder.qtyView = (TextView) convertView.findViewById(R.id.tv_qty);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.remark5View = (TextView) convertView
					.findViewById(R.id.tv_remark5);
			viewHolder.remark5TitleView = (TextView) convertView
					.findViewById(R.id.tv_remark5_title);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.tv_type);
			viewHolder.optimeView = (TextView) convertView
					.findViewById(R.id.tv_optime);
			viewHolder.typeNameView = (TextView) convertView
					.findViewById(R.id.tv_typename);
			viewHolder.itemNoView = (TextView) convertView
					.findViewById(R.id.tv_itemno);			
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);			
			viewHolder.unitView = (TextView) convertView
					.findViewById(R.id.tv_unit);
			viewHolder.remark5Layout = (LinearLayout) convertView
					.findViewById(R.id.ll_remark5);
			viewHolder.remark6Layout = (LinearLayout) convertView
					.findViewById(R.id.ll_remark6);
			viewHolder.remark6View = (TextView) convertView
					.findViewById(R.id.tv_remark6);
			viewHolder.remark6TitleView = (TextView) convertView
					.findViewById(R.id.tv_remark6_title);
			viewHolder.priceLabelView = (TextView) convertView
					.findViewById(R.id.tv_price_label);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.barcodeView.setText(scanInfo.getBarcode());
		viewHolder.billNoView.setText(scanInfo.getSheet_no());
		// Quantity, price and operation time must be non-null, because toString is called on each
		// of them.
		viewHolder.qtyView.setText(scanInfo.getQty().toString());
		viewHolder.priceView.setText(scanInfo.getPrice().toString());
		typeNames = context.getResources().getStringArray(R.array.type);
		// getType must lie within the bounds of the type array or this line throws
		// ArrayIndexOutOfBoundsException; for example, a 12-entry array allows types 0 to 11.
		viewHolder.typeNameView.setText(typeNames[scanInfo.getType()]);
		viewHolder.optimeView.setText(scanInfo.getOptime().toString());
		
		// With the filter on, types 0, 2 and 10 hide both the price and its label, and a type such
		// as 5 shows them. With the filter off, every type shows them.
		if (priceFilter)
		{
			if (scanInfo.getType() == 0 ||
					scanInfo.getType() == 2 ||
					scanInfo.getType() == 10) // 这几种类型不显示单价
			{
				viewHolder.priceView.setVisibility(View.GONE);
				viewHolder.priceLabelView.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.priceView.setVisibility(View.VISIBLE);
				viewHolder.priceLabelView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			viewHolder.priceView.setVisibility(View.VISIBLE);
			viewHolder.priceLabelView.setVisibility(View.VISIBLE);
		}
		
		viewHolder.itemNoView.setText(scanInfo.getItem_subid());
		viewHolder.nameView.setText(scanInfo.getGoodsname());
		viewHolder.unitView.setText(scanInfo.getUnit());
		
		if (showBatch)
		{
			// A null batch number counts as empty and hides the batch line. Batch B7 with only a
			// production date gives "B7  <production>".
			String remark5 = scanInfo.getBatch_no();
			if (remark5 == null) remark5 = "";

			if (TextUtils.isEmpty(remark5)) // 不存在批号
			{
				viewHolder.remark5View.setText("");
				viewHolder.remark5Layout.setVisibility(View.GONE);
			}
			else	//存在批号
			{
				remark5 += "  ";
				if (scanInfo.getProductDate() != null) remark5 += scanInfo.getProductDate().toString();
				if (scanInfo.getExpireDate() != null) remark5 += " ~ " + scanInfo.getExpireDate().toString();
				viewHolder.remark5View.setText(remark5);
				viewHolder.remark5Layout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			// When showBatch is false, the batch line is hidden on every row, whatever the record
			// holds.
			viewHolder.remark5View.setText("");
			viewHolder.remark5Layout.setVisibility(View.GONE);
		}
		
		// The remark line does not depend on mode or showBatch, and it is hidden when the remark
		// is null or empty.
		String remark6 = scanInfo.getRemark() ;
		if (remark6 == null) remark6 = "";
		
		if (TextUtils.isEmpty(remark6)) 
		{
			viewHolder.remark6Layout.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.remark6Layout.setVisibility(View.VISIBLE);
			viewHolder.remark6View.setText(remark6);
		}
		
		// In mode 1 the status field is always a single space, whatever the remark holds.
		if (mode == 1)
		{
			viewHolder.typeView.setText(" ");
			if (TextUtils.isEmpty(scanInfo.getRemark())) // 此模式不显示上传状态
			{
				viewHolder.typeView.setText(" ");
			}
		}
		else{
			// Only insertStatus 1 counts as uploaded; 0 or any other value shows the not-uploaded
			// text.
			if (scanInfo.getInsertStatus() != 1)
				// 还没有上传服务器
			{
				viewHolder.typeView.setText("未上传");
			} else
				// 已经上传服务器了，1为已经上传
			{
				viewHolder.typeView.setText("已上传");
			}
		}
		
		return convertView;
	}

	private static class ViewHolder {
		private TextView billNoView;
		
		private TextView barcodeView;

		private TextView typeView;
		
		private TextView typeNameView;		

		private TextView qtyView;

		private TextView priceView;
		
		private TextView priceLabelView;
		
		private TextView nameView;

		private TextView optimeView;

		private TextView itemNoView;
		
		private TextView unitView;
		
		private TextView remark5View;
		
		private TextView remark5TitleView;
		
		private TextView remark6View;
		
		private TextView remark6TitleView;
		
		private LinearLayout remark5Layout;
		
		private LinearLayout remark6Layout;
	}
}
