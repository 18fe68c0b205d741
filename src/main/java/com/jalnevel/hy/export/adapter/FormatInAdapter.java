/*
 * Binds each ColumnConfig of the import settings list to a recycled row view showing its sequence
 * number, names, title, import order, import length, import flag and format. Each bind attaches
 * new listeners carrying this adapter and the row position. The title and format listeners write
 * trimmed text back into that same ColumnConfig, so the caller's list is changed in place. The
 * editMode flag shows or hides the length label and box.
 */
package com.jalnevel.hy.export.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevel.hy.export.R;
import com.jalnevel.hy.export.model.ColumnConfig;

import java.util.List;

/**
 * 格式设置导入表适配器
 */
public class FormatInAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private so the listener classes can read and update rows; it is the caller's list
	 * itself, not a copy.
	 */
	List<ColumnConfig> items;
	/** 是否是编辑状态 */
	private boolean editMode = false;

	public FormatInAdapter(Context context, List<ColumnConfig> items,
			boolean editMode) {
		this.context = context;
		this.items = items;
		this.editMode = editMode;
	}

	/**
	 * 数据条数
	 */
	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * 每条数据项内容
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * 数据项索引
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置是否为编辑模式
	 * 
	 * @param editMode
	 */
	public void setEditMode(boolean editMode) {
		// Only stores the flag; rows already on screen keep their length visibility until getView
		// binds them again, for example after notifyDataSetChanged.
		this.editMode = editMode;
	}

	/**
	 * 数据视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ColumnConfig item = this.items.get(position);
		// A row view is inflated and its child views cached in a ViewHolder tag only when the list
		// offers none to recycle; a recycled view reuses the cached lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_list_format_in, null);
			holder.posView = (TextView) convertView.findViewById(R.id.tv_pos);
			holder.seqNoView = (TextView) convertView
					.findViewById(R.id.tv_nseqno);
			holder.fieldNameView = (TextView) convertView
					.findViewById(R.id.tv_cfieldName);
			holder.displayNameView = (TextView) convertView
					.findViewById(R.id.tv_cdisplayName);
			holder.titleEdit = (EditText) convertView
					.findViewById(R.id.et_ctitle);
			holder.flagCheck = (CheckBox) convertView
					.findViewById(R.id.ckb_bexportflag);
			holder.exportLenEdit = (EditText) convertView
					.findViewById(R.id.et_nexportLen);
			holder.exportNoEdit = (EditText) convertView
					.findViewById(R.id.et_nexportno);
			holder.formatStrEdit = (EditText) convertView
					.findViewById(R.id.et_cFormatStr);
			holder.lengthView = (TextView) convertView
					.findViewById(R.id.tv_Length);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 序号
		holder.seqNoView.setText(item.getSeqNo().toString());
		// 字段名称 
		holder.fieldNameView.setText(item.getFieldName());
		// 显示名称
		holder.displayNameView.setText(item.getDisplayName());
		// 标题
		holder.titleEdit.setText(item.getTitle());
		// 顺序
		holder.exportNoEdit.setText(item.getImportNo().toString());
		// 长度
		holder.exportLenEdit.setText(item.getImportLen().toString());
		// 标记
		String importFlag = item.getImportFlag();
		// Only exactly "Y" checks the box. In this import list the export-named fields hold the
		// import number, length and flag.
		holder.flagCheck.setChecked(importFlag.equals("Y"));
		// 长度值
		holder.lengthView.setVisibility(editMode ? View.VISIBLE : View.GONE);// 长度显示
		// GONE, not INVISIBLE, so outside edit mode the length label and box take no space in the
		// row.
		holder.exportLenEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// 格式
		holder.formatStrEdit.setText(item.getFormatStr());
		// 格式文本框失去焦点捕捉事件
		holder.formatStrEdit.setOnFocusChangeListener(new FormatStrFocusListener(this, position));
		// 标题文本框失去焦点捕捉事件
		holder.titleEdit.setOnFocusChangeListener(new TitleFocusListener(this, position));
		// 导出顺序文本框失去焦点捕捉事件
		holder.exportNoEdit.setOnFocusChangeListener(new ImportNoFocusListener(this, position));
		// 导出长度文本框失去焦点捕捉事件
		holder.exportLenEdit.setOnFocusChangeListener(new ImportLenFocusListener(this, position));
		// 导出标志
		holder.flagCheck.setOnClickListener(new ImportFlagClickListener(this, position));
		
		return convertView;
	}

	private static class ViewHolder {
		/** 位置 */
		private TextView posView;
		/** 序号 */
		private TextView seqNoView;
		/** 字段名称  */
		private TextView fieldNameView;
		/** 显示名称 */
		private TextView displayNameView;
		/** 标题 */
		private EditText titleEdit;
		/** 导出标志 */
		private CheckBox flagCheck;
		/** 导出长度 */
		private EditText exportLenEdit;
		/** 导出顺序 */
		private EditText exportNoEdit;
		/** 格式 */
		private EditText formatStrEdit;
		/** 长度 */
		private TextView lengthView;
	}

}
