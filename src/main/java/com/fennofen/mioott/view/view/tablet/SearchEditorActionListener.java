/*
 * Handles the keyboard search action on the search field. A query of at least three characters
 * after trimming runs the owner's search; anything shorter shows an error toast.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.play.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final AcSearchTablet owner;

    SearchEditorActionListener(AcSearchTablet owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming means "  ab " counts as two characters and is rejected.
            if (!TextUtils.isEmpty(owner.searchInput.getText())
                    && owner.searchInput.getText().toString().trim().length() >= 3) {
                owner.performSearch();
            } else {
                Toast.makeText(owner.activity,
                        R.string.search_keyword_error,
                        Toast.LENGTH_LONG).show();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
