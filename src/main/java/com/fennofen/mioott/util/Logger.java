/*
 * Static wrappers over android.util.Log with no state, each fixing a priority and using either the
 * app tag or the caller's tag; print, debug and logWithTag only forward to log, so all of them
 * write at debug priority.
 */
package com.fennofen.mioott.util;

import android.util.Log;

/**
 * The app's one logging facade over android.util.Log. Calls without a tag log under the app's tag.
 */
public class Logger {

    private static final String TAG = "MioOTT";

    private Logger() {}

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
