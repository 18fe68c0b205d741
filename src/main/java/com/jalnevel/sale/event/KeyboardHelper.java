/*
 * Shows the soft keyboard for a field 150 ms later, from a Timer background thread.
 */
package com.jalnevel.sale.event;

import android.widget.EditText;

import java.util.Timer;

public class KeyboardHelper {

    public static void showKeyboardDelayed(EditText editText) {
        new Timer().schedule(new ShowKeyboardTask(editText), 150);
    }

}
