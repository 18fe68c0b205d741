/*
 * Shows a fixed array of option strings as dialog list rows and highlights the row whose index was
 * set through setSelectedIndex. getView reads the copied array and selectedIndex, and holders
 * cached in view tags avoid repeated lookups.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevel.skbrt.R;

public class ListDialogAdapter extends BaseAdapter {
    /**
     * 构造参数
     */
    private Context context;
    /**
     * 数据源
     */
    private String[] items;
    /** 当前选择项 **/
    private int selectedIndex = -1;


    /**
     * Stores the index only: -1, the initial value, marks no row, and the highlight updates on the
     * next getView call, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
    }

    /**
     * 构造方法
     */
    public ListDialogAdapter(Context context, String[] items) {
        this.context = context;
        // Because of the clone, later edits to the caller's array do not change the rows; a null
        // array throws NullPointerException here.
        this.items = items.clone();// 复制数组
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 适配器优化
        ListDialogViewHolder holder;
        if (convertView == null) {
            holder = new ListDialogViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_listview_dialog, null);
            // 绑定控件
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item);
            holder.llLiner = (LinearLayout) convertView.findViewById(R.id.ll_liner);
            convertView.setTag(holder);
        } else {
            holder = (ListDialogViewHolder) convertView.getTag();
        }

        // 设置当前选择项
        if(selectedIndex == position) {
            // Every bind sets one of two colors, so a recycled row never keeps another row's
            // highlight.
            holder.llLiner.setBackgroundColor(convertView.getResources().getColor(R.color.backColor));
        } else {
            holder.llLiner.setBackgroundColor(convertView.getResources().getColor(R.color.appBG));
        }

        holder.tvItem.setText(this.items[position]);

        return convertView;
    }

    static class ListDialogViewHolder {
        private TextView tvItem;// 选项文字
        private LinearLayout llLiner;// 选择状态
    }
}
