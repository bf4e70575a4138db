/*
 * A fixed set of analytics event constants, with no fields or behaviour of their own.
 */
package com.fennofen.mioott.api.task;

/**
 * The user actions that screens report to their analytics hooks.
 */
public enum AnalyticsEvent {
    FACEBOOK_SHARE,
    LOGIN_FAIL,
    RATE,
    WATCH_TRAILER,
    WATCH_TV_SERIES
}
