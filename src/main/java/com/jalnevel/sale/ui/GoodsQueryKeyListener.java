/*
 * Key listener for the goods query input that reacts only to the D-pad centre key. The activity's
 * searching flag allows one search per press. The return value tells Android whether the event was
 * consumed.
 */
package com.jalnevel.sale.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * searching latches the centre key: the first ACTION_DOWN searches, and any other action clears the
 * latch.
 */
class GoodsQueryKeyListener implements View.OnKeyListener {
    final GoodsQueryActivity activity;

    GoodsQueryKeyListener(GoodsQueryActivity goodsQueryActivity) {
        activity = goodsQueryActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        // Centre-key events default to consumed; for example, a repeated ACTION_DOWN while the
        // flag is set returns true and does not search again.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:// 确定按钮
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!activity.searching) {
                        activity.searching = true;
                        activity.search();
                        // The ACTION_DOWN that starts a search returns false, so the view still
                        // receives that event.
                        result = false;
                    }
                } else {
                    activity.searching = false;
                }
                break;
            default:
                // Every other key returns false and goes on to the view's default handling.
                result = false;
                break;

        }
        return result;

    }
}
