/*
 * Keeps every node in allNodes and the displayed subset in visibleNodes, and ListView positions
 * always index visibleNodes. setNodes links the nodes into a tree and sets their starting expand
 * state; refresh then recomputes icons and the visible rows. The constructor takes over the
 * ListView's item clicks, so setting another OnItemClickListener on that list would replace the
 * expand handling.
 */
package com.jalnevel.sale.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree of TreeNodes in a ListView: only the roots and the children of expanded nodes are
 * rows, each indented by its level. Clicking a branch row expands or collapses it; every click is
 * passed to the ItemClickListener. Subclasses draw a row in getView(TreeNode, ...).
 */
public abstract class TreeListAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    /**
     * Rows keep this list's order, which is the order given to setNodes. A child therefore appears
     * right under its parent only if the input list is ordered that way.
     */
    private List<TreeNode> allNodes = new ArrayList<>();
    private List<TreeNode> visibleNodes = new ArrayList<>();
    private int defaultExpandLevel;
    private int iconExpand;
    private int iconCollapse;
    private ItemClickListener itemClickListener;

    public TreeListAdapter(ListView mTree, Context context, List<TreeNode> datas,
                           int defaultExpandLevel, int iconExpand, int iconCollapse) {
        this.inflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        this.iconExpand = iconExpand;
        this.iconCollapse = iconCollapse;
        setNodes(datas);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TreeNode node = visibleNodes.get(position);
                // Only branch rows toggle. Leaves skip the refresh but still reach the listener.
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    refresh();
                    notifyDataSetChanged();
                }
                if (itemClickListener != null) {
                    itemClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds the tree from a flat node list; the caller redraws with notifyDataSetChanged.
     */
    public void setNodes(List<TreeNode> nodes) {
        // The list is copied, but the nodes themselves are shared with the caller, and their
        // parent, children and expand fields are rewritten.
        allNodes = new ArrayList<>(nodes);
        for (TreeNode node : allNodes) {
            // Links are cleared first so that a second call to setNodes does not add children
            // twice.
            node.getChildren().clear();
            node.setParent(null);
        }
        for (TreeNode node : allNodes) {
            for (TreeNode parent : allNodes) {
                // Each node takes the first node, in list order, whose id equals its parent id. A
                // null or unmatched parent id leaves the node a root. The double loop costs n
                // squared comparisons.
                if (parent.getId().equals(node.getParentId())) {
                    node.setParent(parent);
                    parent.getChildren().add(node);
                    break;
                }
            }
        }
        for (TreeNode node : allNodes) {
            // Levels come from the links just made. With defaultExpandLevel 1 the roots are open
            // and deeper nodes closed; with 0 every node is closed.
            node.setExpand(node.getLevel() < defaultExpandLevel);
        }
        refresh();
    }

    /**
     * Rebuilds the rows from allNodes and sets each node's icon. It must run after any change to
     * expand flags or links, and notifyDataSetChanged must follow it for the ListView to redraw.
     */
    private void refresh() {
        visibleNodes.clear();
        for (TreeNode node : allNodes) {
            if (node.isLeaf()) {
                node.setIconRes(-1);
            } else {
                node.setIconRes(node.isExpand() ? iconExpand : iconCollapse);
            }
            if (isShown(node)) {
                visibleNodes.add(node);
            }
        }
    }

    private boolean isShown(TreeNode node) {
        // A node shows only when every ancestor is expanded. Collapsing a node hides its whole
        // subtree but keeps the descendants' own expand flags, so expanding it again restores
        // them.
        return node.getParent() == null || (node.getParent().isExpand() && isShown(node.getParent()));
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, which changes as nodes open and close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeNode node = visibleNodes.get(position);
        convertView = getView(node, position, convertView, parent);
        // This left padding replaces whatever the subclass's view had: 30 pixels per level, so a
        // level-2 row starts 60 pixels in. The other three sides become 3.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getView(TreeNode node, int position, View convertView, ViewGroup parent);
}
