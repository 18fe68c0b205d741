/*
 * Binds a list of Branch beans to ListView rows that show name, number and address, and shades one
 * chosen row. Each inflated row is reused through a holder kept in the view's tag. getView reads
 * both the list and the selectedPosition field, which callers change with setSelectedPosition.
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

import com.jalnevel.sale.bean.Branch;
import com.jalnevel.skbrt.R;

import java.util.List;

public class BranchAdapter extends BaseAdapter {
    /**
     * 构造参数
     */
    private Context context;
    /**
     * 数据源
     */
    private List<Branch> branches;

    /**
     * Only stores the index; the shading moves only when getView runs again, for example after the
     * caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /** 当前选择项 **/
    private int selectedPosition = -1;

    /**
     * 构造方法
     */
    public BranchAdapter(Context context, List<Branch> storageInfoList) {
        this.context = context;
        // The list is held by reference, so items the caller adds or removes appear once the
        // ListView is refreshed.
        this.branches = storageInfoList;
    }

    @Override
    public int getCount() {
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Branch branch = branches.get(position);

        // 适配器优化
        BranchViewHolder holder;
        // A null convertView means no row is offered for reuse, so one is inflated and its child
        // views are cached in a holder; otherwise the holder in the tag spares the findViewById
        // calls.
        if (convertView == null) {
            holder = new BranchViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_storage_list, null);
            // 绑定控件
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.rlLiner = (RelativeLayout) convertView.findViewById(R.id.rl_liner);
            convertView.setTag(holder);
        } else {
            holder = (BranchViewHolder) convertView.getTag();
        }

        // 设置当前选择项
        if (selectedPosition == position) {
            // Both branches set a color, so a recycled row loses any old shading; with the initial
            // -1 no row matches, since positions start at 0.
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.backColor));
        } else {
            holder.rlLiner.setBackgroundColor(convertView.getResources().getColor(R.color.appBG));
        }

        holder.tvName.setText(branch.getBranch_name());// 名称

        // TextUtils.isEmpty treats null and "" alike, so both show 无.
        if (TextUtils.isEmpty(branch.getBranch_no())) {// 编号
            holder.tvNo.setText("无");
        } else {
            holder.tvNo.setText(branch.getBranch_no());
        }

        if (TextUtils.isEmpty(branch.getBranch_address())) {// 地址
            holder.tvAddress.setText("无");
        } else {
            holder.tvAddress.setText(branch.getBranch_address());
        }

        return convertView;
    }

    private static class BranchViewHolder {
        private TextView tvName;// 门店名称
        private TextView tvNo;// 门店编号
        private TextView tvAddress;// 门店地址
        private RelativeLayout rlLiner;// 选择状态
    }
}
