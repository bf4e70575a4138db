/*
 * Runs search-screen work posted to this Handler: a search that fires only if the query is still
 * current, and showing the soft keyboard.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {

    final AcSearchPhone activity;

    SearchHandler(AcSearchPhone activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A what of 1 carries the query as it was when posted. If the user typed "ab" and then
            // "abc", the "ab" message finds a different activity.query and does nothing. The
            // comparison ignores case.
            case 1: {
                // Only search if the query has not changed since the message was posted
                String key = (String) msg.obj;
                if (key.equalsIgnoreCase(activity.query)) {
                    activity.performSearch();
                }
                break;
            }
            // A what of 2 shows the keyboard for searchInput. Any other code is ignored.
            case 2: {
                activity.inputMethodManager.showSoftInput(activity.searchInput, 0);
                break;
            }
        }
    }

}
