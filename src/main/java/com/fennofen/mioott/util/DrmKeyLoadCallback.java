/*
 * Listener for an offline DRM license load tied to one download key id: on failure it deletes that
 * download with a retry message, and on success it stores the returned key set id in preferences.
 */
package com.fennofen.mioott.util;

import android.app.Activity;

import com.alsavio.OfflineLicenseCheck;

final class DrmKeyLoadCallback implements OfflineLicenseCheck.OnkeySetIDLoadedListener {
    final Activity activity;
    final String keyId;

    DrmKeyLoadCallback(Activity activity, String keyId) {
        this.activity = activity;
        this.keyId = keyId;
    }

    @Override
    public void onDrmKeyLoadedFailed() {
        DownloadManager.deleteDownloadWithMessage(this.activity, this.keyId, "Failed to get license, please try again later.");
    }

    @Override
    public void onDrmKeySetIDLoaded(String keySetId) {
        // The preference key is "Key_" plus the key id, so key id "42" is stored under "Key_42".
        PrefManager.getInstance(this.activity).putString2("Key_" + this.keyId, keySetId);
    }
}
