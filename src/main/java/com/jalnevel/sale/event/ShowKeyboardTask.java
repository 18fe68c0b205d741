/*
 * Timer task that, when run, gets the input method manager through the EditText's context and asks
 * it to show the soft keyboard for that field.
 */
package com.jalnevel.sale.event;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

    final EditText editText;

    ShowKeyboardTask(EditText editText) {
        this.editText = editText;
    }

    public void run() {
        ((InputMethodManager) this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this
                .editText, 0);
    }
}
