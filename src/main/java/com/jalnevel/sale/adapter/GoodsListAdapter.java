/*
 * Binds Goods to the rows of a goods list that show the name, barcode, spec, supplier, unit and
 * sale price, plus the purchase price when it is allowed. The constructor decides once, from the
 * stored preferences and the permission held by BaseApplication, whether the purchase price shows,
 * and that flag applies to every row. An empty text field shows a placeholder character instead of
 * being left blank.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

	private Context context;

	private List<Goods> goodsList = new ArrayList<Goods>();
	
	/**
	 * Set once in the constructor. It is true only when the in-price preference allows it and, if
	 * per-user rights are on, the permission also allows it.
	 */
	private boolean showInprice;	
	
	public GoodsListAdapter(Context context, List<Goods> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		
        // The preference defaults to true. Example: with the preference true, SP_USER_RIGHT true
        // and isInPrice_show false, the result is false. When SP_USER_RIGHT is false, the
        // permission is not checked at all.
        this.showInprice = BaseApplication.getInstance().getPrefs().getBoolean("SP_PSHOW_INPRICE", true);						
		if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false))
		{
        	boolean inPriceShow = BaseApplication.getInstance().getPermission().isInPrice_show();		            		
    		this.showInprice = this.showInprice && inPriceShow;
		}
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods goods = goodsList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_goods_list, null);
			
			holder.inpriceTitleView = (TextView) convertView.findViewById(R.id.tv_inprice_title);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
			
			holder.specView = (TextView) convertView.findViewById(R.id.tv_spe);
			holder.supplyView = (TextView) convertView.findViewById(R.id.tv_supply);
			holder.qtyView = (TextView) convertView.findViewById(R.id.tv_qty);
			holder.inpriceView = (TextView) convertView.findViewById(R.id.tv_inprice);
			holder.outpriceView = (TextView) convertView.findViewById(R.id.tv_outprice);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(goods.getGoodsname());
		
		// TextUtils.isEmpty treats null and the empty string alike, so both show the placeholder;
		// the same rule applies to spec, supplier and unit below.
		if(!TextUtils.isEmpty(goods.getBarcode()))
		{
			holder.codeView.setText(goods.getBarcode());
		}
		else
		{
			holder.codeView.setText("无");
		}
		if(!TextUtils.isEmpty(goods.getSpec()))
		{
			holder.specView.setText(goods.getSpec());
		}
		else
		{
			holder.specView.setText("无");
		}
		if(!TextUtils.isEmpty(goods.getSupcust_name()))
		{
			holder.supplyView.setText(goods.getSupcust_name());
		}
		else
		{
			holder.supplyView.setText("无");
		}
		if(!TextUtils.isEmpty(goods.getUnit()))
		{
			holder.unitView.setText(goods.getUnit());
		}
		else
		{
			holder.unitView.setText("无");
		}
		
		// These views are only ever hidden here and never shown again. That works because
		// showInprice is the same for every row, so no recycled view ever needs the price visible.
		if (showInprice)
		{
			holder.inpriceView.setText(""+goods.getInprice());
		}
		else
		{
			holder.inpriceView.setVisibility(View.GONE);
			holder.inpriceTitleView.setVisibility(View.GONE);
		}

		holder.outpriceView.setText(""+goods.getOutprice());

		return convertView;
	}

	static class ViewHolder {
		
		private TextView nameView; //商品名

		private TextView codeView; //条码

		private TextView specView; //商品规格
		
		private TextView supplyView; //供应商
		
		private TextView qtyView; //数量
		
		private TextView inpriceView; //进价
		
		private TextView outpriceView; //价格
		
		private TextView unitView; // 单位
		
		private TextView inpriceTitleView;
	}
}
