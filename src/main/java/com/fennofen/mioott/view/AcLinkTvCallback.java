/*
 * Maps a ResultCallback outcome onto the AcLinkTV screen: failure shows its invalid-code message
 * and success its valid-code message, and the result object is ignored in both cases.
 */
package com.fennofen.mioott.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class AcLinkTvCallback implements ResultCallback {
        final AcLinkTV tv;

        AcLinkTvCallback(AcLinkTV documentation) {
            tv = documentation;
        }

        // Handle an error response
        @Override
        public void onFailed(Object o) {
            tv.showInvalidCodeMessage();
        }

        // Handle a successful response
        @Override
        public void onSuccess(Object o) {
            tv.showValidCodeMessage();
        }
    }
