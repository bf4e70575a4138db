/*
 * Hides the soft keyboard for the search screen using the search input's window token, and does
 * nothing while that input is null.
 */
package com.fennofen.mioott.view.view.tablet;

/**
 * Runnable that hides the soft keyboard.
 */
class HideKeyboardRunnable implements Runnable {

    final AcSearchTablet owner;

    HideKeyboardRunnable(AcSearchTablet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.searchInput != null) {
            // Flags value 0 asks for no special hide behaviour.
            owner.inputMethodManager.hideSoftInputFromWindow(
                    owner.searchInput.getWindowToken(),
                    0);
        }
    }
}
