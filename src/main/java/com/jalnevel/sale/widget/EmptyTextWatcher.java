/*
 * Implements all three TextWatcher callbacks with empty bodies, so adding it to a field leaves
 * that field's text handling unchanged.
 */
package com.jalnevel.sale.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for the quantity field in cash mode; it does nothing on any change.
 */
class EmptyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
