/*
 * Lists Supcust records by number, name, contact and phone, and shades the row at
 * selectedPosition. While binding, getView splits the contact text into a shown contact name and a
 * debt amount stored back on the bean, so a record's debt is set only once its row has been bound.
 * addSuppliers appends to the same list the caller passed in and refreshes the view.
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

import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商扩展ListView适配器
 */
public class SupplierAdapter extends BaseAdapter {
    /**
     * 构造参数
     */
    private Context context;
    /** 数据源 */
    private List<Supcust> suppliers = new ArrayList<>();
    /**
     * -1 marks no selection, since row positions start at 0.
     */
    private int selectedPosition = -1;

    /**
     * 构造方法
     */
    public SupplierAdapter(Context context, List<Supcust> suppliers) {
        this.context = context;
        this.suppliers = suppliers;
    }

    /**
     * The new shading appears only after getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return suppliers.size();
    }

    @Override
    public Object getItem(int position) {
        return suppliers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Supcust supplier = suppliers.get(position);

        // 适配器优化
        SupplierViewHolder holder;
        if (convertView == null) {
            holder = new SupplierViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_supply_list, null);
            // 绑定控件
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLinkMan = (TextView) convertView.findViewById(R.id.tv_linkMan);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
            holder.rlLiner = (RelativeLayout) convertView.findViewById(R.id.rl_liner);
            convertView.setTag(holder);
        } else {
            holder = (SupplierViewHolder) convertView.getTag();
        }

        // 设置当前选择项
        if(selectedPosition == position) {
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.backColor));
        } else {
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.appBG));
        }

        // 供应商编号
        holder.tvNo.setText(supplier.getSupcust_no());
        // 供应商名称
        holder.tvName.setText(supplier.getSupcust_name());
        // 联系人及欠款
        if (TextUtils.isEmpty(supplier.getSupcust_linkman())) {// 判断是否为空
            // An empty contact sets the debt to 0; the blank text set here is replaced by 无
            // further down.
            holder.tvLinkMan.setText(supplier.getSupcust_linkman());
            supplier.setDebt(0D);
        } else {
            // Contact text holding OW: carries a debt. The part before the first semicolon is
            // shown as the name, and everything after OW: is parsed as the debt. For example,
            // abc;OW:35.5 finds OW: at 4 and ; at 3, so abc is shown and 35.5 stored. Without a
            // semicolon the name is blank, and a non-numeric tail makes Double.valueOf throw
            // NumberFormatException.
            int index = supplier.getSupcust_linkman().indexOf("OW:");
            if (index != -1) {// 判断有无欠款
                // 获取分号所在索引
                int semicolonIndex = supplier.getSupcust_linkman().indexOf(";");
                if (semicolonIndex == -1) {
                    holder.tvLinkMan.setText("");
                } else {
                    // 设置联系人
                    holder.tvLinkMan.setText(supplier.getSupcust_linkman().substring(0, semicolonIndex));
                }
                // 设置欠款
                supplier.setDebt(Double.valueOf(supplier.getSupcust_linkman().substring(index + 3,
                        supplier.getSupcust_linkman().length())));
            } else {
                holder.tvLinkMan.setText(supplier.getSupcust_linkman());
                supplier.setDebt(0D);
            }
        }

        // 供应商电话
        holder.tvPhone.setText(supplier.getSupcust_phone());

        // This check reads the raw contact text, so 无 replaces only an empty contact, not a blank
        // name left by the OW: case.
        if (TextUtils.isEmpty(supplier.getSupcust_linkman())) {
            holder.tvLinkMan.setText("无");
        }

        if (TextUtils.isEmpty(supplier.getSupcust_phone())) {
            holder.tvPhone.setText("无");
        }

        return convertView;
    }

    // 添加新的数据
    public void addSuppliers(List<Supcust> supplierList) {
        // Because the constructor keeps the caller's list, appending here changes that list too; a
        // null argument throws NullPointerException from addAll.
        suppliers.addAll(supplierList);
        this.notifyDataSetChanged();// 更新适配器

    }

    private static class SupplierViewHolder {
        private TextView tvName;// 供应商名称
        private TextView tvLinkMan;// 供应商联系人
        private TextView tvPhone;// 供应商电话
        private TextView tvNo;// 供应商编号
        private RelativeLayout rlLiner;// 选择状态
    }
}
