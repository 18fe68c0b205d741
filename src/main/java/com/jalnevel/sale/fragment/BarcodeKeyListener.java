/*
 * Runs a search once for each press of the scanner's centre key, using the fragment's shared
 * scanKeyDown flag. Repeated down events while the key is held do not search again.
 */
package com.jalnevel.sale.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * 扫码按键监听事件
 */
class BarcodeKeyListener implements View.OnKeyListener {

    final ScanInfoListFragment fragment;

    BarcodeKeyListener(ScanInfoListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;
        int action = event.getAction();

        // 中间键每按下一次只查询一次
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (!fragment.scanKeyDown) {
                    fragment.scanKeyDown = true;
                    fragment.search();
                    // The first down is not consumed, so the key still reaches the view; later
                    // repeats return true and are swallowed. Other keys are never consumed.
                    handled = false;
                }
            } else {
                // Any non-down action, normally the key release, re-arms the next search.
                fragment.scanKeyDown = false;
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
