/*
 * Non-cancelable dialog built from custom_progress_dialog, with a message line that can be
 * replaced; it closes through dismiss() or the back key.
 */
package com.jalnevel.sale.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnevel.skbrt.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.custom_progress_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        setCancelable(false);
    }

    /**
     * Returns this so calls can be chained. If the layout has no load_info_text view, the text is
     * dropped.
     */
    public LoadingDialog setLoadInfo(String loadInfo) {
        TextView textView = (TextView) findViewById(R.id.load_info_text);
        if (textView != null) {
            textView.setText(loadInfo);
        }
        return this;
    }

    /**
     * Back dismisses the dialog even though setCancelable(false) was set, and the event is then
     * passed on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
