/*
 * Handles Result events for the scan list page on the main thread. If the user-right preference is
 * on and goods viewing is not permitted, it shows a toast. Otherwise it acts only on SQL_SUCCESS
 * results. A successful result stores its connection unless the tag is "exists", and an
 * unsuccessful one reloads the list.
 */
package com.jalnevel.sale.fragment;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.ui.BaseApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结果事件监听
 */
class ScanResultListener extends AutoRegisterListener {

    final ScanInfoListFragment fragment;

    ScanResultListener(ScanInfoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * MAIN delivery keeps toast, list and adapter changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Result result) {

        // The toast shows only when SP_USER_RIGHT is on and goods browsing is denied. The page
        // never sets shopType, so it gives the supplier text.
        if (BaseApplication.getInstance().getPrefs().getBoolean("SP_USER_RIGHT", false) && !BaseApplication.getInstance().getPermission().isGoods_look()) {
            if ("C".equals(this.fragment.shopType)) {
                this.fragment.toast("当前用户无浏览客户权限");
            } else {
                this.fragment.toast("当前用户无浏览供应商权限");
            }


        } else {

            if (!"SQL_SUCCESS".equals(result.getCode())) {
                return;
            }
            if (result.isSuccess()) {
                // The tag must be non-null, since toString is called on it.
                if (result.getTag().toString().equals("exists")) {
                    return;
                }
                BaseApplication.getInstance().setConnection(result.getConn());
            } else {
                // A fresh unfiltered builder means this reload lists every ScanInfo row, whatever
                // the selected type and searchMode.
                this.fragment.rebuildQuery();
                this.fragment.scanInfos.clear();
                this.fragment.scanInfos.addAll(this.fragment.queryBuilder.list());
                this.fragment.adapter.notifyDataSetChanged();
            }
        }

    }
}
