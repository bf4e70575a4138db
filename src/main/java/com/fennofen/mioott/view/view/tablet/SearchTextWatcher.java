/*
 * Runs a search as the user types. After each edit that leaves at least three characters, the text
 * becomes owner.query and owner.performSearch runs immediately. Shorter text leaves the query
 * unchanged and triggers nothing.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Text watcher for the search input field.
 * Triggers search when text length is 3 or more characters.
 */
class SearchTextWatcher implements TextWatcher {

    final AcSearchTablet owner;

    SearchTextWatcher(AcSearchTablet owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("cccc", s.toString());
        if (s.length() >= 3) {
            owner.query = s.toString();
            owner.performSearch();
            // Any pending post of owner.searchRunnable on mHandler is dropped after the direct
            // search has run.
            owner.mHandler.removeCallbacks(owner.searchRunnable);
        }
    }
}
