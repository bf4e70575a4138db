/*
 * Hides the soft keyboard whenever a watched view loses focus, and logs every focus change.
 */
package com.fennofen.mioott.view.customview.account;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputFocusListener implements View.OnFocusChangeListener {
  final AccountView presenter;

  InputFocusListener(AccountView developerProtectedAccessor) {
    this.presenter = developerProtectedAccessor;
  }

  public void onFocusChange(View view, boolean hasFocus) {
    Log.w("acct", view + " hasFocus" + hasFocus);
    if (!hasFocus) {
      InputMethodManager inputManager = (InputMethodManager)this.presenter.activity.getSystemService("input_method");
      // The back icon's window token works because any attached view in the same window yields
      // that window's token; the flags value 0 sets no hide conditions.
      inputManager.hideSoftInputFromWindow(this.presenter.backIcon.getWindowToken(), 0);
    }

  }
}
