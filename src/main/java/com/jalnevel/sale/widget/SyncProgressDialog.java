package com.jalnevel.sale.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jalnevel.skbrt.R;

/**
 * Like LoadingDialog, plus a NumberProgressBar and a "done/total" counter.
 */
public class SyncProgressDialog extends Dialog {
    private TextView progress;

    public SyncProgressDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.custom_syn_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        setCancelable(false);

        // The counter view is cached once; the bar is looked up on every setProgress call.
        progress = (TextView) findViewById(R.id.load_info_progress);

    }

    public SyncProgressDialog setLoadInfo(String loadInfo) {
        TextView textView = (TextView) findViewById(R.id.load_info_text);
        if (textView != null) {
            textView.setText(loadInfo);
        }
        return this;
    }

    public void setProgress(int res, int max) {
        NumberProgressBar numberProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Bar value and max come from res and max; the text shows both, e.g. res 3, max 10 gives
        // "3/10".
        numberProgressBar.setProgress(res);
        numberProgressBar.setMax(max);
        progress.setText(res + "/" + max);
    }

    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        int id = paramKeyEvent.getKeyCode();
        if (id == KeyEvent.KEYCODE_BACK) {
            // Back dismisses rather than cancels, so a cancel listener never runs.
            dismiss();
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }
}
