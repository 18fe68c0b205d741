/*
 * Handles taps on the file tree; only leaf nodes act. A leaf's FileBean is saved as JSON under
 * "DOWN_SOFT_FILE_INFO" in the app prefs and set as AppConstants.currentFile. Its DLF value is
 * then passed to activity.downloadFile. Taps on branch nodes do nothing here.
 */
package com.jalnevel.sale.ui;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.widget.tree.ItemClickListener;
import com.jalnevel.sale.widget.tree.TreeNode;

class FileItemClickListener implements ItemClickListener {
        final DownloadSqlActivity activity;
        FileItemClickListener(DownloadSqlActivity downloadSqlActivity) {
            activity=downloadSqlActivity;
        }

        @Override
        public void onClick(TreeNode node, int position) {
            if (node.isLeaf()) {
                // Leaf data is cast straight to FileBean, so every leaf must carry a FileBean, or
                // the cast throws ClassCastException.
                FileBean beanData = (FileBean) node.getData();
                String value = JSON.toJSONString(beanData);
                BaseApplication.getInstance().getPrefs()
                        .putString("DOWN_SOFT_FILE_INFO", value);
                AppConstants.currentFile = beanData;
                Log.e("Click", position + "," + beanData.getName());
                activity.downloadFile(beanData.getDLF());

            }

        }
    }
