/*
 * Callback that TreeListAdapter calls after it has applied any expand or collapse the click
 * caused.
 */
package com.jalnevel.sale.widget.tree;

/**
 * Told of every click on a row of a TreeListAdapter, with the row's node and position.
 */
public interface ItemClickListener {
    void onClick(TreeNode node, int position);
}
