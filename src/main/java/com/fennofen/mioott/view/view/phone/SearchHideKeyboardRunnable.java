/*
 * Hides the soft keyboard attached to the search input's window, doing nothing when searchInput is
 * null; flag 0 means no hide flags.
 */
package com.fennofen.mioott.view.view.phone;

class SearchHideKeyboardRunnable implements Runnable {
    final com.fennofen.mioott.view.view.phone.AcSearchPhone search;

     SearchHideKeyboardRunnable( com.fennofen.mioott.view.view.phone.AcSearchPhone search) {
        this.search = search;
    }


    @Override
    public void run() {
        if ( search.searchInput != null) {
            search.inputMethodManager.hideSoftInputFromWindow( search.searchInput.getWindowToken(), 0);
        }
    }
}
