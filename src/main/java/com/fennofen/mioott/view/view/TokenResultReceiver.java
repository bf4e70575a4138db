/*
 * Broadcast receiver that shows a toast saying whether the push token reached the server. It
 * decides by reading the sentTokenToServer flag from the MioOttPref preferences file.
 */
package com.fennofen.mioott.view.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

class TokenResultReceiver extends BroadcastReceiver {

    final AcMainLoading loading;

    TokenResultReceiver(AcMainLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MioOttPref", Context.MODE_PRIVATE);
        // A missing flag counts as false, so the error message shows until true is stored under
        // that key.
        Toast.makeText(loading.context, sharedPreferences.getBoolean("sentTokenToServer", false)
                ? "Token retrieved and sent to server! You can now use gcm."
                : "An error occurred while either fetching the InstanceID.", Toast.LENGTH_SHORT).show();
    }
}
