/*
 * Binds a list of Goods to the rows of a selection dialog and highlights at most one row, chosen
 * through setSelectedIndex. Each row shows the name, the unit, the subitem id with the barcode
 * and, when the goods has a lot number, a line that joins the lot number with the production and
 * expiry dates. The constructor keeps the list it is given by reference, so changes to that list
 * appear once the adapter is told its data changed.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsDialogAdapter extends BaseAdapter {

	private List<Goods> goodsList = new ArrayList<Goods>();
	Context context;
	/**
	 * -1 matches no position, so no row is highlighted until an index is set.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Only stores the index; the highlight changes the next time getView binds the rows.
	 */
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
	
	public GoodsDialogAdapter(Context ctx, List<Goods> mGoodsList) {
		context = ctx;
		goodsList = mGoodsList;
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
	public View getView(int position, View view, ViewGroup parent) {
		Goods goods = goodsList.get(position);

		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_goods_dialog,
					null);

			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.unitView = (TextView) view.findViewById(R.id.tv_unit);
			holder.codeView = (TextView) view.findViewById(R.id.tv_code);
			holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
			holder.linerLayout = (RelativeLayout) view.findViewById(R.id.rl_liner);
			holder.lotnoView = (TextView) view.findViewById(R.id.tv_lotno);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Both branches set the background, because a recycled row may still carry the previous
		// highlight.
		if (selectedIndex == position)
		{
			holder.linerLayout.setBackgroundColor(view.getResources().getColor(R.color.backColor));
		}
		else
		{
			holder.linerLayout.setBackgroundColor(view.getResources().getColor(R.color.appBG));
		}
		
		holder.nameView.setText(goods.getGoodsname());		
		holder.unitView.setText(goods.getUnit());
		// The subitem id and the barcode are joined by two spaces; for example 1001 and 6901234
		// give "1001  6901234".
		holder.codeView.setText(goods.getItem_subid() + "  " + goods.getBarcode());
		
		String lotno = goods.getLotno();
		// A null lot number is treated as empty, so the isEmpty check below covers both cases.
		if(lotno == null)
		{
			lotno = "";
		}
		
		if (TextUtils.isEmpty(lotno)) // 不存在批号
		{
			holder.lotnoView.setText("");
			holder.lotnoView.setVisibility(View.GONE);
		}
		else	//存在批号
		{
			// Each date is added only when present. Lot L1 with both dates gives "L1  <production>
			// ~ <expiry>", and with only an expiry date it gives "L1   ~ <expiry>".
			lotno += "  ";
			if (goods.getProductDate() != null) lotno += goods.getProductDate().toString();
			if (goods.getExpirDate() != null) lotno += " ~ " + goods.getExpirDate().toString();
			holder.lotnoView.setText(lotno);
			holder.lotnoView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	static class ViewHolder {
		private TextView nameView;
		private TextView unitView;
		private TextView codeView;
		private TextView remarkView;
		private RelativeLayout linerLayout;
		private TextView lotnoView;
	}

}
