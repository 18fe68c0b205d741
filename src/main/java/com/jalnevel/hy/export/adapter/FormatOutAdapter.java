/*
 * Binds each ColumnConfig of the export settings list to a recycled row view with its sequence
 * number, names, title, export order, export length, export flag and format. Each bind attaches
 * five listeners holding this adapter and the row position. They write focus-loss text and
 * checkbox taps back into the ColumnConfig in the caller's list. editMode controls whether the
 * length label and box appear.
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
 * 格式设置导出表适配器
 */
public class FormatOutAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private so the Out listener classes can update rows in this same list object.
	 */
	List<ColumnConfig> items;

	/** 是否是编辑状态 */
	private boolean editMode = false;

	public FormatOutAdapter(Context context, List<ColumnConfig> items, boolean editMode) {
		this.context = context;
		this.items = items;
		this.editMode = editMode;
	}

	/**
	 * 数据条数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 每条数据项内容
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * 数据项索引
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes effect for each row only when getView binds it again.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * 数据视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ColumnConfig item = this.items.get(position);
		// Only a missing convertView inflates a row and caches its child views in a ViewHolder
		// tag; recycled views skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_list_format_out, null);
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
		holder.seqNoView.setText(item.getSeqNo().toString());
		holder.fieldNameView.setText(item.getFieldName());
		holder.displayNameView.setText(item.getDisplayName());
		holder.titleEdit.setText(item.getTitle());
		holder.exportNoEdit.setText(item.getExportNo().toString());
		holder.exportLenEdit.setText(item.getExportLen().toString());
		// 标记
		String exportFlag = item.getExportFlag();
		// Only exactly "Y" checks the box; OutExportFlagClickListener stores "Y" or "N", so a
		// tapped row reads back the state it was left in.
		holder.flagCheck.setChecked(exportFlag.equals("Y"));
		// Outside edit mode the length label and box are GONE and take no room in the row.
		holder.lengthView.setVisibility(editMode ? View.VISIBLE : View.GONE);// 长度显示
		holder.exportLenEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);//长度值
		holder.formatStrEdit.setText(item.getFormatStr());// 格式
		// 格式文本框失去焦点捕捉事件
		holder.formatStrEdit.setOnFocusChangeListener(new OutFormatStrFocusListener(this, position));
		// 标题文本框失去焦点捕捉事件
		holder.titleEdit.setOnFocusChangeListener(new OutTitleFocusListener(this, position));
		// 导出顺序文本框失去焦点捕捉事件
		holder.exportNoEdit.setOnFocusChangeListener(new OutExportNoFocusListener(this, position));
		// 导出长度文本框失去焦点捕捉事件
		holder.exportLenEdit.setOnFocusChangeListener(new OutExportLenFocusListener(this, position));
		// 导出标志
		holder.flagCheck.setOnClickListener(new OutExportFlagClickListener(this, position));
		
		return convertView;
	}

	private static class ViewHolder {
		/** 位置 */
		private TextView posView;
		/** 序号 */
		private TextView seqNoView;
		/** 字段名称 */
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
