/*
 * Hides the soft keyboard when the watched view loses focus; gaining focus does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    final AccountView controller;

    FocusHideKeyboardListener(AccountView controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {// hide keyboard when lose focus
        Log.w("gyy", v + " hasFocus" + hasFocus);
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Views in the same window share a window token, so the back button's token can close
            // the keyboard for the field that lost focus.
            imm.hideSoftInputFromWindow(controller.backButton.getWindowToken(), 0);
        }
    }
}
