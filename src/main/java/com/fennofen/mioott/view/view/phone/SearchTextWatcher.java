/*
 * Searches as the user types: once the text reaches three characters, each change stores it as the
 * query and calls performSearch right away.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchTextWatcher implements TextWatcher {
    final com.fennofen.mioott.view.view.phone.AcSearchPhone search;

     SearchTextWatcher( com.fennofen.mioott.view.view.phone.AcSearchPhone search) {
        this.search = search;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.e("cccc",editable.toString());
        // Shorter text starts no search and clears nothing here.
        if (editable.length() >= 3) {
           search.query = editable.toString();
           search.performSearch();
           // Drops any pending post of searchRunnable on mHandler after the direct search has run.
           search.mHandler.removeCallbacks( search.searchRunnable);
        }
    }
}
