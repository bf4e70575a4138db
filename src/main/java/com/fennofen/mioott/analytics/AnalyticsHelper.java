/*
 * Wraps FirebaseAnalytics in one lazily created instance bound to the application context. Screen
 * views, events and user properties are forwarded only while AppConfig.isNotificationEnabled is
 * true and their inputs pass the null and empty checks, so with that flag off all three do
 * nothing. setUserId skips both gates. The other analytics classes here reach Firebase through
 * this instance.
 */
package com.fennofen.mioott.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.presenter.application.OttApplication;

public class AnalyticsHelper {

    private Context context;
    private static AnalyticsHelper instance;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Needs OttApplication to be initialised already, since its context is read here; only the
     * application context is stored, never an Activity.
     */
    private AnalyticsHelper() {
        context = OttApplication.getInstance().getApplicationContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }

        return instance;
    }

    /**
     * Normalizes a given input string into lower case and removes all whitespace.
     * @param value The string to be normalized.
     * @return A normalized string or an empty string if the input is empty or null.
     */
    public String normalize(String value) {
        // For example " My Pack " becomes "mypack"; the \s pattern also drops tabs and newlines.
        return !TextUtils.isEmpty(value) ? value.toLowerCase().replaceAll("\\s", "") : "";
    }

    /**
     * The activity is only null-checked and is not passed to Firebase; screenClass may be null and
     * is stored as given.
     */
    public void logScreenView(Activity activity, String name, String screenClass) {
        if (AppConfig.isNotificationEnabled) {
            if (activity != null && !TextUtils.isEmpty(name)) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name); //Screen Name
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass); //Screen Class
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }
        }
    }

    public void logEvent(String eventName, Bundle parameters) {
        if (AppConfig.isNotificationEnabled) {
            if (!TextUtils.isEmpty(eventName) && parameters != null) {
                firebaseAnalytics.logEvent(eventName, parameters);
            }
        }
    }

    public void setUserProperty(String key, String value) {
        if (AppConfig.isNotificationEnabled) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                firebaseAnalytics.setUserProperty(key, value);
            }
        }
    }

    /**
     * Passed straight through with no flag check and no empty check, unlike the other three
     * methods.
     */
    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }
}
