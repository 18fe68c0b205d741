/*
 * Holds the id, parent id, label and data given at construction. It also holds the parent,
 * children, expand state and icon, which TreeListAdapter fills in and changes; only those change
 * after construction.
 */
package com.jalnevel.sale.widget.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a TreeListAdapter tree. Nodes are given as a flat list; a node hangs under the node
 * whose id equals its parent id, and a node with no such parent is a root.
 */
public class TreeNode {

    private String id;
    private String parentId;
    private String label;
    private Object data;
    private TreeNode parent;
    /**
     * getChildren returns this list itself, which TreeListAdapter edits directly. isLeaf stays
     * true while it is empty.
     */
    private List<TreeNode> children = new ArrayList<>();
    /**
     * Starts collapsed; setNodes then sets it from the node's level.
     */
    private boolean expand = false;
    /**
     * Written by TreeListAdapter.refresh, where -1 marks a leaf with no icon.
     */
    private int iconRes = -1;

    public TreeNode(String id, String parentId, String label, Object data) {
        this.id = id;
        this.parentId = parentId;
        this.label = label;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getLabel() {
        return label;
    }

    public Object getData() {
        return data;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Depth in the tree; a root is at level 0.
     */
    public int getLevel() {
        // Walks up the parent links on every call. Example: a node whose parent's parent is a root
        // is at level 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * The expand or collapse icon of a branch node, or -1 for a leaf.
     */
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
