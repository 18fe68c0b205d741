/*
 * Renders Goods rows for a goods-picking list. Each row gets name, barcode, unit, spec, sub-order
 * number, stock, an optional lot line and a remark, then a price area whose content depends on the
 * mode passed to the constructor. On every bind the price area reads the application's preferences
 * and, when SP_USER_RIGHT is on, the user's permission object, so a change to either takes effect
 * on the next redraw. The showLot and hidePrice flags, fixed at construction, further trim what is
 * shown, and rows are reused through a holder stored in the view tag.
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

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.MoneyUtils;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品界面ListView适配器
 *
 */
public class GoodsSelectAdapter extends BaseAdapter {
	/** 数据源 **/
	private List<Goods> goodsList = new ArrayList<>();

	/** 构造参数 */
	private Context context;
	/**
	 * 显示模式(0:进价;1、10:售价;2、4及其它模式见getView())<br>
	 * 10时另显示差价栏
	 */
	private int mode;
	/** 是否显示数量 */
	private boolean showAmount;
	/** 是否显示批号 */
	private boolean showLot;
	/** 是否隐藏金额 */
	private boolean hidePrice;

	/**
	 * Chooses which preference keys gate price display: the SP_SHOW_PURCHASE_* keys when true and
	 * the SP_SHOW_RECEIVER_BACK_* keys when false.
	 */
	private boolean purchaseMode = true;// 是否为进货(默认是)

	/**
	 * When true, and only in mode 1 or 10 with purchaseMode false, the discount bar is made
	 * visible.
	 */
	private boolean showDiscount;// 是否显示折扣

	/**
	 * 构造方法
	 */
	public GoodsSelectAdapter(Context context, List<Goods> goodsList, int selectMode, boolean showAmount,
			boolean showLot, boolean hidePrice) {
		this.context = context;
		// The caller's list replaces the empty default and is read by reference, so the caller
		// owns its contents.
		this.goodsList = goodsList;
		this.mode = selectMode;
		this.showAmount = showAmount;
		this.showLot = showLot;
		this.hidePrice = hidePrice;
	}

	@Override
	public int getCount() {
		return this.goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Goods goods = this.goodsList.get(position);

		// 适配器优化
		GoodsViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled row takes them from
		// its tag.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			// 加载布局
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_goods_select, null);
			// 绑定控件
			holder.tvTitle1 = (TextView) convertView.findViewById(R.id.title1);
			holder.tvTitle2 = (TextView) convertView.findViewById(R.id.title2);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tvSelect = (TextView) convertView.findViewById(R.id.tv_select);
			holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.llDiscount = (LinearLayout) convertView.findViewById(R.id.ll_discount);
			holder.tvItemSubid = (TextView) convertView.findViewById(R.id.tv_item_subid);
			holder.tvRemark5 = (TextView) convertView.findViewById(R.id.tv_remark5);
			holder.tvRemark5Title = (TextView) convertView.findViewById(R.id.tv_remark5_title);
			holder.llRemark5 = (LinearLayout) convertView.findViewById(R.id.ll_remark5);
			holder.tvStockQty = (TextView) convertView.findViewById(R.id.tv_stockqty);
			holder.tvRemark6 = (TextView) convertView.findViewById(R.id.tv_remark6);
			holder.tvRemark6Title = (TextView) convertView.findViewById(R.id.tv_remark6_title);
			holder.llRemark6 = (LinearLayout) convertView.findViewById(R.id.ll_remark6);
			holder.tvPrice10 = (TextView) convertView.findViewById(R.id.tv_price10);// 差价
			holder.tvTitle10 = (TextView) convertView.findViewById(R.id.title10);// “差价”抬头
			holder.llPrice10 = (LinearLayout) convertView.findViewById(R.id.ll_price10);// “差价”栏
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// 数量控件隐藏
		holder.tvCount.setVisibility(View.GONE);

		// 品名
		holder.tvName.setText(goods.getGoodsname());

		// 货号
		if (!TextUtils.isEmpty(goods.getBarcode())) {
			holder.tvCode.setText(goods.getBarcode());
		} else {
			holder.tvCode.setText("无");
		}

		// 批号
		if (showLot) {
			// The lot line is the lot number, two spaces, then the production date and " ~ " plus
			// the expiry date, each added only when not null. For example, lot A1 with only an
			// expiry date gives "A1   ~ " followed by that date. An empty lot clears the text and
			// hides the row.
			String lotNo = goods.getLotno();
			String lotnoExtra = "";

			if (lotNo == null) {
				lotNo = "";
			}

			if (TextUtils.isEmpty(lotNo)) {
				holder.tvRemark5.setText(lotnoExtra);
				holder.llRemark5.setVisibility(View.GONE);
			} else {
				lotnoExtra = lotNo + "  ";
				if (goods.getProductDate() != null) {
					lotnoExtra = lotnoExtra + goods.getProductDate().toString();
				}
				if (goods.getExpirDate() != null) {
					lotnoExtra = lotnoExtra + " ~ " + goods.getExpirDate().toString();
				}
				holder.tvRemark5.setText(lotnoExtra);
				holder.llRemark5.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tvRemark5.setText("");
			holder.llRemark5.setVisibility(View.GONE);
		}

		// 备注
		String remark = goods.getRemark();
		// Null is folded into an empty remark, so the remark row is hidden and its text cleared.
		if (remark == null) {
			remark = "";
		}
		if (TextUtils.isEmpty(remark)) {
			holder.tvRemark6.setText("");
			holder.llRemark6.setVisibility(View.GONE);
		} else {
			holder.tvRemark6.setText(remark);
			holder.llRemark6.setVisibility(View.VISIBLE);
		}

		// 库存
		holder.tvStockQty.setText((goods.getStock_qty() != null) ? goods.getStock_qty().toString() : "无");

		// 单位
		if (!TextUtils.isEmpty(goods.getUnit())) {
			holder.tvUnit.setText(goods.getUnit());
		} else {
			holder.tvUnit.setText("无");
		}

		// 规格
		if (!TextUtils.isEmpty(goods.getSpec())) {
			holder.tvSpec.setText(goods.getSpec());
		} else {
			holder.tvSpec.setText("无");
		}

		// 子单号
		if (!TextUtils.isEmpty(goods.getItem_subid())) {
			holder.tvItemSubid.setText(goods.getItem_subid());
		} else {
			// A missing sub-order number is left blank rather than shown as 无 like the other
			// fields.
			holder.tvItemSubid.setText("");
		}

		// The price area branches on mode: 1 and 10 show the sale price, 0 the purchase price, 2 a
		// stock title, 4 a subtotal, and any other value a stock title with an empty value.
		if (mode == 1 || mode == 10) {
			// mode=1或10:显示售价
			if (this.purchaseMode) {// 进货:售价先判断是否显示,再判断单据权限
				// The display preference defaults to true when unset, and only when SP_USER_RIGHT
				// is on is it ANDed with the user's sale-price permission. For example, preference
				// on, rights on and permission off hides the price.
				boolean isShow = BaseApplication.getInstance().getPrefs().getBoolean("SP_SHOW_PURCHASE_OUTPRICE", true);
				// 判断是否使用单据权限
				if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false)) {
					boolean isPower = BaseApplication.getInstance().getPermission().isOutPrice_show();
					isShow = isShow && isPower;
				}
				if (isShow) {
					// 售价
					holder.tvTitle1.setText("售价：");
					holder.tvPrice.setText(MoneyUtils.formatMoneyRounded(goods.getOutprice(), true));
				} else {
					holder.tvTitle1.setVisibility(View.GONE);
					holder.tvPrice.setVisibility(View.GONE);
				}
			} else {// 收发货:售价先判断是否显示,再判断单据权限
				// Outside purchase mode, SP_SHOW_RECEIVER_BACK_OUTPRICE is read instead, with the
				// same rights check.
				boolean isShow = BaseApplication.getInstance().getPrefs().getBoolean("SP_SHOW_RECEIVER_BACK_OUTPRICE", true);
				// 判断是否使用单据权限
				if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false)) {
					boolean isPower = BaseApplication.getInstance().getPermission().isOutPrice_show();
					isShow = isShow && isPower;
				}
				if (isShow) {
					// 售价
					holder.tvTitle1.setText("售价：");
					// A null sale price is written back to the bean as 0.00 and printed in
					// Double's string form, so it shows as 0.0. Unlike the purchase branch, this
					// value is not passed through MoneyUtils.formatMoneyRounded.
					if (goods.getOutprice() == null) {
						goods.setOutprice(0.00);
					}
					holder.tvPrice.setText(goods.getOutprice() + "");
				} else {
					holder.tvTitle1.setVisibility(View.GONE);
					holder.tvPrice.setVisibility(View.GONE);
				}

				if (this.showDiscount) {
					holder.llDiscount.setVisibility(View.VISIBLE);
					holder.tvDiscount.setText(String.valueOf(8));
				}
			}

			// 根据是否隐藏金额设置差价栏
			if (hidePrice) {
				// INVISIBLE hides the difference column but keeps its space in the row.
				holder.llPrice10.setVisibility(View.INVISIBLE);
			} else {
				holder.llPrice10.setVisibility(View.VISIBLE);
			}
		} else if (mode == 0) {
			// mode=0:开启显示且用户有权限才显示进价
			if (purchaseMode) {// 进货
				// Showing the purchase price needs the display preference and, only when
				// SP_USER_RIGHT is on, the in-price permission. isPower stays false when rights
				// are off, but it is then never consulted.
				boolean isShow = BaseApplication.getInstance().getPrefs().getBoolean("SP_SHOW_PURCHASE_INPRICE", true);
				boolean isPower = false;
				if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false)) {
					isPower = BaseApplication.getInstance().getPermission().isInPrice_show();
					isShow = isShow && isPower;
				}
				if (isShow) {
					// 进价
					if (hidePrice) {// 隐藏金额时占位隐藏
						// With hidePrice, the title and value turn INVISIBLE and keep their space,
						// while a denied price uses GONE and frees it.
						holder.tvTitle1.setVisibility(View.INVISIBLE);
						holder.tvPrice.setVisibility(View.INVISIBLE);
					} else {
						holder.tvTitle1.setText("进价：");
						holder.tvPrice.setText(MoneyUtils.formatMoneyRounded(goods.getInprice(), true));
					}
				} else {
					holder.tvTitle1.setVisibility(View.GONE);
					holder.tvPrice.setVisibility(View.GONE);
				}
			} else {// 收发货
				boolean isShow = BaseApplication.getInstance().getPrefs().getBoolean("SP_SHOW_RECEIVER_BACK_INPRICE", true);
				boolean isPower = false;
				if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false)) {
					isPower = BaseApplication.getInstance().getPermission().isInPrice_show();
					isShow = isShow && isPower;
				}
				if (isShow) {
					// 进价
					if (hidePrice) {// 隐藏金额时占位隐藏
						holder.tvTitle1.setVisibility(View.INVISIBLE);
						holder.tvPrice.setVisibility(View.INVISIBLE);
					} else {
						holder.tvTitle1.setText("进价：");
						holder.tvPrice.setText(MoneyUtils.formatMoneyRounded(goods.getInprice(), true));
					}
				} else {
					holder.tvTitle1.setVisibility(View.GONE);
					holder.tvPrice.setVisibility(View.GONE);
				}
			}
		} else if (mode == 2) {
			// mode=2:显示库存标题
			holder.tvTitle2.setVisibility(View.GONE);
			// 是否允许查看库存数量
			if (BaseApplication.getInstance().getPrefs().isEnabled("SP_SEE_QUANTITY")) {
				// The 库存： title with an empty value appears only when the prefs report
				// SP_SEE_QUANTITY enabled; both views are set to VISIBLE or GONE on each bind.
				holder.tvTitle1.setVisibility(View.VISIBLE);// 标题(库存)
				holder.tvPrice.setVisibility(View.VISIBLE);// 内容(库存值)
				holder.tvTitle1.setText("库存：");// 标题
				holder.tvPrice.setText("");// 内容

			} else {
				holder.tvTitle1.setVisibility(View.GONE);
				holder.tvPrice.setVisibility(View.GONE);
			}
		} else if (mode == 4) {
			// mode=4:显示小计
			holder.tvTitle2.setText("售价：");
			// The subtotal passes the sale price and the quantity (0 when the quantity is null) to
			// MoneyUtils.multiply2, then formats the result rounded; title2 shows 售价：.
			holder.tvTitle1.setText("小计：");
			holder.tvPrice.setText(MoneyUtils.formatMoneyRounded(MoneyUtils
					.multiply2(goods.getOutprice(), goods.getQty() == null ? 0 : goods.getQty()), true));
		} else {
			// 其它模式:显示库存标题
			holder.tvTitle2.setVisibility(View.GONE);
			// Any mode not handled above shows the 库存： title with an empty value and hides title2.
			holder.tvTitle1.setText("库存：");
			holder.tvPrice.setText("");
		}

		// 差价(mode=10)
		if (mode == 10) {
			// Only mode 10 reaches this block, which applies the llPrice10 visibility rule again
			// and fills the difference column with the purchase price formatted by MoneyUtils.
			if (hidePrice) {
				holder.llPrice10.setVisibility(View.INVISIBLE);
			} else {
				holder.llPrice10.setVisibility(View.VISIBLE);
				holder.tvPrice10.setText(MoneyUtils.formatMoneyRounded(goods.getInprice(), true));
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	static class GoodsViewHolder {
		private TextView tvName;// 品名
		private TextView tvCode;// 货号
		private TextView tvUnit;// 单位
		private TextView tvPrice;// 价格
		private TextView tvCount;// 数量
		private TextView tvTitle1;// 标题1
		private TextView tvTitle2;// 标题2
		private TextView tvSelect;// 选择状态
		private TextView tvSpec;// 规格
		private TextView tvDiscount;// 折扣
		private TextView tvItemSubid;// 子单号
		private LinearLayout llDiscount;// 折扣栏
		private TextView tvRemark5;// 批号
		private TextView tvRemark5Title;// 备注5标题
		private TextView tvStockQty;// 库存
		private TextView tvRemark6;// 备注
		private TextView tvRemark6Title;// 备注6标题
		private TextView tvPrice10;// 差价
		private TextView tvTitle10;// "差价"抬头
		// 行布局
		private LinearLayout llRemark5;// 备注5
		private LinearLayout llRemark6;// 备注6
		private LinearLayout llPrice10;// "差价"栏
	}
}
