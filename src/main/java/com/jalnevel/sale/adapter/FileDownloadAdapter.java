/*
 * Renders the rows of a tree list of downloadable files, while TreeListAdapter keeps the tree
 * structure and calls getView for each visible node. A node with an icon shows the icon next to
 * its label. A node whose icon resource is -1 hides the icon and can show the file's remark in
 * parentheses instead. Each inflated row keeps a ViewHolder in its tag, so the child views are
 * looked up only once per inflation.
 */
package com.jalnevel.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.widget.tree.TreeNode;
import com.jalnevel.sale.widget.tree.TreeListAdapter;
import com.jalnevel.skbrt.R;

import java.util.List;

public class FileDownloadAdapter extends TreeListAdapter{

	public FileDownloadAdapter(ListView mTree, Context context, List<TreeNode> datas,
			int defaultExpandLevel, int iconExpand, int iconCollapse) {
		super(mTree, context, datas, defaultExpandLevel, iconExpand, iconCollapse);
	}

	@Override
	public View getView(TreeNode node, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Uses the inflater that TreeListAdapter provides; passing the parent with false
			// applies the parent's layout parameters without attaching the row.
			convertView = inflater.inflate(R.layout.item_filedownload, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);
			viewHolder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
				
		// -1 marks a node with no icon. The data of such a node must be a FileBean whose remark is
		// non-null, because length() is called on it. INVISIBLE keeps the icon's space, so the
		// labels stay in line with rows that have icons.
		if(node.getIconRes() == -1)
		{
			viewHolder.iconView.setVisibility(View.INVISIBLE);
			//无图标的节点显示文件备注
			FileBean file = (FileBean) node.getData();
			String remark = file.getRemark();
			if(remark.length() > 0)
			{
				// A remark of draft is shown as (draft).
				remark = "(" + remark + ")";
				viewHolder.remarkView.setText(remark);
				viewHolder.remarkView.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.remarkView.setVisibility(View.GONE);
			}
		}
		else
		{
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.iconView.setImageResource(node.getIconRes());
			// The remark is hidden in this branch and in the empty-remark branch, because a
			// recycled row may still show the remark from an earlier node.
			viewHolder.remarkView.setVisibility(View.GONE);
		}		
		viewHolder.labelView.setText(node.getLabel());
		
		return convertView;
	}

	private final class ViewHolder
	{
		ImageView iconView;
		TextView labelView;
		TextView remarkView;
	}
}
