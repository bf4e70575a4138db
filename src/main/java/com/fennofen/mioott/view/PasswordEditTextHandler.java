/*
 * Handler tied to a PasswordEditText: on message 100 it appends the message's string to the
 * field's items list and asks the view to redraw.
 */
package com.fennofen.mioott.view;

import android.os.Handler;
import android.os.Message;

class PasswordEditTextHandler extends Handler {

    final PasswordEditText editText;

    PasswordEditTextHandler(PasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch runs first, so any message callback or handleMessage sees the message
        // before the append.
        super.dispatchMessage(msg);
        // Message 100 carries a string to append, then redraws the field
        if (msg.what == 100) {
            // msg.obj must be a String or null; any other type throws ClassCastException.
            editText.items.add((String) msg.obj);
            editText.invalidate();
        }
    }

}
