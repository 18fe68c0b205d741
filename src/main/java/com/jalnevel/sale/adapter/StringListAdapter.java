/*
 * Shows each string of a list in a single-text row, reusing inflated rows through a holder kept in
 * the view tag.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表ListView的适配器
 */
public class StringListAdapter extends BaseAdapter {
    /**
     * 构造参数
     */
    private Context context;

    /** 数据源 */
    private List<String> items = new ArrayList<>();

    /**
     * 构造方法
     */
    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is held by reference in place of the empty default, so items the caller adds
        // appear after the ListView refreshes; a null list makes getCount throw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String item = items.get(position);

        // 适配器优化
        StringViewHolder holder;
        // A new row is inflated only when none is offered for reuse; otherwise the cached TextView
        // comes from the tag.
        if (convertView == null) {
            holder = new StringViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_list, null);
            // 绑定控件
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }
        // 设置文字
        holder.tvName.setText(item);

        return convertView;
    }

    static class StringViewHolder {
        private TextView tvName;// 名称

    }
}
