/*
 * Supplies main-menu cells, each showing one title from a copied string array in white over a
 * label tinted with the top bar color. Cells are reused through a holder kept in the view tag.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevel.skbrt.R;

/**
 * 主页适配器
 */
public class MainMenuAdapter extends BaseAdapter {
    
    /** 适配集合 **/
    private String[] items;
    /** 配置参数 **/
    private Context context;
    
    public MainMenuAdapter(Context context, String[] items) {
        // The array is cloned, so the menu keeps its entries even if the caller later edits its
        // own array.
        this.items = items.clone();
        this.context = context;
    }


    @Override
    public int getCount() {
        // The cell count is fixed by the array length at construction.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 适配器优化
        MainMenuViewHolder holder;
        if (convertView == null) {
            holder = new MainMenuViewHolder();
            // 加载布局
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.item_fragment_main_menu, null);
            // 绑定控件
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvLight = (TextView) convertView.findViewById(R.id.tv_light);
            convertView.setTag(holder);
        } else {
            holder = (MainMenuViewHolder) convertView.getTag();
        }

        // 设置颜色
        holder.tvTitle.setTextColor(ContextCompat.getColor(context,
                R.color.white));
        // The colors are set on every bind rather than once at inflation, which also resets
        // whatever color a recycled cell carried.
        holder.tvLight.setBackgroundColor(ContextCompat.getColor(context,
                R.color.top_bar_color));


        // 设置主页内容数据
        holder.tvTitle.setText(items[position]);

        return convertView;
    }

    private static class MainMenuViewHolder {
        private TextView tvTitle;// 内容标题
        private TextView tvLight;// 标签
    }

}
