/*
 * Lists a fixed array of strings, one text row per entry, with each item's id equal to its
 * position.
 */
package com.jalnevel.hy.export.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevel.hy.export.R;

/**
 * 弹出窗口选项适配器
 */
public class ItemListAdapter extends BaseAdapter {

	private Context context;

	private String[] labels;

	public ItemListAdapter(Context context, String[] labels) {
		this.context = context;
		// Copies the array, so later changes to the caller's array do not alter the listed rows;
		// the strings themselves are shared.
		this.labels = labels.clone();
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// Inflates a row and caches its text view in the tag only when no view is offered for
		// reuse.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_listview_dialog, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(labels[position]);
		return convertView;
	}

	static class ItemViewHolder {
		/** 选项文字 */
		private TextView nameView;
	}
}
