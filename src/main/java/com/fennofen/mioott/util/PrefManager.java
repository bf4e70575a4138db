/*
 * Process-wide wrapper around the "MioOttPref" SharedPreferences file, created once through
 * getInstance and then used for synchronous reads and writes of strings, ints and booleans.
 */
package com.fennofen.mioott.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static String TAG = "ea";
    private static PrefManager instance = null;
    private static SharedPreferences preferences;

    private PrefManager(Context context) {

        try {
            // Uses the application context so the file is not tied to whichever activity asks
            // first; a failure is only logged and leaves preferences unset.
            preferences = context.getApplicationContext().getSharedPreferences("MioOttPref", Context.MODE_PRIVATE);
        } catch (Exception e){
            Logger.error(TAG, e.getMessage());
        }
    }

    public static PrefManager getInstance(Context context) {

        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        synchronized (PrefManager.class) {
            if (instance == null) {
                instance = new PrefManager(context);
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {

        return preferences;
    }

    /**
     * Each call returns a new editor, so edits made through separate getEditor calls each need
     * their own commit or apply.
     */
    public SharedPreferences.Editor getEditor() {

        return getPreferences().edit();
    }

    public void putString2(String key, String value) {

        // commit writes synchronously on the calling thread, and its success result is dropped.
        getEditor().putString(key, value).commit();
    }

    public String getString2(String key, String defaultValue) {

        return getPreferences().getString(key, defaultValue);
    }

    public void putInt2(String key, int value) {

        getEditor().putInt(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {

        getEditor().putBoolean(key, value).commit();
    }

    public boolean getBoolean2(String key, boolean defaultValue) {

        return getPreferences().getBoolean(key, defaultValue);
    }
}
