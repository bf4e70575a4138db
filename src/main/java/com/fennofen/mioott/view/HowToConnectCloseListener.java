/*
 * Click handler that closes HowToConnectTVActivity by finishing it, returning to the screen
 * beneath it.
 */
package com.fennofen.mioott.view;

import android.view.View;

class HowToConnectCloseListener implements View.OnClickListener {
        final HowToConnectTVActivity activity;

        HowToConnectCloseListener(HowToConnectTVActivity howToConnectTVActivity) {
            activity = howToConnectTVActivity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
