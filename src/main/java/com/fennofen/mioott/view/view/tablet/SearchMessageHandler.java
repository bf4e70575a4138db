package com.fennofen.mioott.view.view.tablet;

import android.os.Handler;
import android.os.Message;

/**
 * Message handler for search action messages.
 */
class SearchMessageHandler extends Handler {

    /**
     * Holds the search screen whose current query and keyboard this handler acts on.
     */
    final AcSearchTablet owner;

    SearchMessageHandler(AcSearchTablet owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 1) {
            String query = (String) msg.obj;
            // A queued search runs only if its text still matches the current query, ignoring
            // case.
            if (query.equalsIgnoreCase(owner.query)) {
                owner.performSearch();
            }
        } else if (msg.what == 2) {
            // Show the soft keyboard for the search input
            owner.inputMethodManager.showSoftInput(owner.searchInput, 0);
        }
    }
}
