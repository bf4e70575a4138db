/*
 * Runs a search when the keyboard's search action is pressed, provided the input holds at least
 * three characters after trimming.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.play.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final com.fennofen.mioott.view.view.phone.AcSearchPhone search;

     SearchEditorActionListener( com.fennofen.mioott.view.view.phone.AcSearchPhone search) {
        this.search = search;
    }



    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // For example "  ab  " trims to "ab", which has length 2, so a toast is shown instead
            // of a search.
            if (!TextUtils.isEmpty( search.searchInput.getText()) &&  search.searchInput.getText().toString().trim().length() >= 3) {
                 search.performSearch();
            } else {
                Toast.makeText( search.activity, R.string.search_keyword_error, Toast.LENGTH_LONG).show();
            }
        }
        // Returning false leaves the action unconsumed, even after a search ran.
        return false;
    }
}
