/*
 * Non-cancelable dialog built from custom_syn_dialog that shows a status text, a NumberProgressBar
 * and a count label. Callers update it through setLoadInfo and setProgress after construction.
 */
package com.jalnevel.sale.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jalnevel.skbrt.R;

public class SyncProgressDialog extends Dialog {
    private TextView progressText;

    public SyncProgressDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.custom_syn_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        setCancelable(false);

        // The count label is looked up once here, and setProgress relies on it being present in
        // the layout.
        progressText = (TextView) findViewById(R.id.load_info_progress);

    }

    /**
     * Returns this so calls can be chained; a missing text view is skipped.
     */
    public SyncProgressDialog setLoadInfo(String loadInfo) {
        TextView textView = (TextView) findViewById(R.id.load_info_text);
        if (textView != null) {
            textView.setText(loadInfo);
        }
        return this;
    }

    public void setProgress(int progress, int max) {
        NumberProgressBar numberProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // Bar value and max come from progress and max; the text shows both, e.g. progress 3, max
        // 10 gives "3/10".
        numberProgressBar.setProgress(progress);
        numberProgressBar.setMax(max);
        progressText.setText(progress + "/" + max);
    }

    /**
     * Back dismisses the dialog even though it was made non-cancelable, and the key still goes on
     * to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
