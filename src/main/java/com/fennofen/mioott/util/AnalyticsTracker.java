/*
 * Routes app analytics to two back ends: Google Analytics hits go through the application's
 * tracker and AppsFlyer events through its singleton library. Callers fill a GaEvent, an
 * AppsFlyerEvent, or both, and hand them to trackEvent. Both are inner classes, so creating one
 * needs an AnalyticsTracker instance. trackEvent sends each event only when it is not left at its
 * UNKNOWN default. trackGaEvent and trackAppsFlyerEvent pair the given event with a default of the
 * other kind, so only one back end fires. Logging happens only when AppConfig.requestCounter is
 * positive, and toasts only under AppConfig.isTestMode or isDebugLogging.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.fennofen.mioott.presenter.application.OttApplication;

import java.util.Map;

public class AnalyticsTracker {

    private static String TAG = "d";

    /**
     * Category labels; UNKNOWN's label doubles as the marker trackEvent uses to skip the Google
     * Analytics send.
     */
    public enum EventCategory {

        LOGIN("Login"),
        SEARCH("SEARCH"),
        UNKNOWN("Unknown");

        private String label;

        EventCategory(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Ready-made strings for a GaEvent's action or label, e.g. OPEN_EXTERNAL gives "Open
     * External"; the label, not the constant name, is what gets sent.
     */
    public enum AnalyticsLabel {
        CONTINUE_STREAMING("Continue Streaming"), DOWNLOAD_KIDS_SERIES("Download Kids Series"), DOWNLOAD_MOVIE("Download Movie"),
        DOWNLOAD_MOVIE_SERIES("Download Movie Series"), EMAIL("E-mail"), SINGNETID("Singnet ID"), IPTVNO("IPTV NO"), FACEBOOK_SHARE("Facebook Share"),
        MOBILE_NETWORK_LOGIN("Mobile Network Login"), MOBILE_NO("Mobile No"), PLAYBACK_KIDS_SERIES("Playback Kids Series"), PLAYBACK_MOVIE("Playback Movie"),
        PLAYBACK_MOVIE_SERIES("Playback Movie Series"), STREAM_KIDS_SERIES("Stream Kids Series"), STREAM_LINEAR_CHANNEL("Stream Linear Channel"),
        STREAM_MOVIE("Stream Movie"), STREAM_MOVIE_SERIES("Stream Movie Series"), STREAM_TRAILER("Stream Trailer"),
        SUBSCRIBE_PACKAGE("Subscribe Package"), OPEN_EXTERNAL("Open External"), VIEW_ALL("View All"), VOTE_RATING("Vote Rating");

        private String label;

        AnalyticsLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum ResultStatus {

        FAILED("Failed"),
        SUCCESS("Success");

        private String label;

        ResultStatus(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Non-static inner class, created as tracker.new GaEvent(); its category starts as "Unknown",
     * which keeps trackEvent from sending it until a real category is set.
     */
    public class GaEvent {

        private String category, action, label; // optional
        private boolean nonInteraction;         // optional

        public GaEvent() {
            setCategory(EventCategory.UNKNOWN.getLabel());
            setAction(null);
            setLabel(null);
            setNonInteraction(false);
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setNonInteraction(boolean nonInteraction) {
            this.nonInteraction = nonInteraction;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isNonInteraction() {
            return nonInteraction;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Decides how sendAppsFlyerEvent sends: RICH with the value map, STANDARD with no values,
     * UNKNOWN not at all.
     */
    public enum EventType {
        RICH("Rich"),
        STANDARD("Standard"),
        UNKNOWN("Unknown");

        private String label;

        EventType(String label) {
            this.label = label;
        }
    }

    /**
     * Names sent to AppsFlyer come from getValue, which does not always match the constant name,
     * e.g. LOGIN_SNBB_BUTTON sends "LOGIN_SNBB_LOGIN".
     */
    public enum EventName {

        LOGIN_MOBILENUMBER_BUTTON ("LOGIN_MOBILENUMBER_BUTTON"),
        LOGIN_MOBILENUMBER_KEYIN ("LOGIN_MOBILENUMBER_KEYIN"),
        LOGIN_MOBILENUMBER_SUCESS ("LOGIN_MOBILENUMBER_SUCCESS"),
        LOGIN_MOBILENUMBER_EMAIL_SUCCES ("LOGIN_MOBILENUMBER_EMAIL_SUCCESS"),
        LOGIN_SNBB_BUTTON ("LOGIN_SNBB_LOGIN"),
        LOGIN_SNBB_SUCCESS ("LOGIN_SNBB_SUCCESS"),
        LOGIN_IPTV_BUTTON ("LOGIN_IPTV_LOGIN"),
        LOGIN_IPTV_SUCCESS ("LOGIN_IPTV_SUCCESS"),
        LOGIN_SNBB_EMAIL_SUCCESS ("LOGIN_SNBB_EMAIL_SUCCESS"),
        LOGIN_EMAIL_BUTTON ("LOGIN_EMAIL_BUTTON"),
        LOGIN_EMAIL_SUCCESS ("LOGIN_EMAIL_SUCCESS"),
        WATCH_INTENT ("WATCH_INTENT"),
        DOWNLOAD_INTENT ("DOWNLOAD_INTENT"),
        DOWNLOAD_SUCCESS ("DOWNLOAD_SUCCESS"),
        WATCH_NOW ("WATCH_NOW"),
        WATCH_NOW_SUCCESS ("WATCH_NOW_SUCCESS"),
        SUBSCRIBE_INTENT ("SUBSCRIBE_INTENT");

        private String value;
        EventName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Starts as type UNKNOWN with null name and values, so trackEvent ignores it until a type is
     * set.
     */
    public class AppsFlyerEvent {

        private EventType eventType;
        private EventName eventName;
        private Map<String, Object> eventValues;

        public AppsFlyerEvent() {
            setEventType(EventType.UNKNOWN);
            setEventName(null);
            setEventValues(null);
        }

        public EventName getEventName() {
            return eventName;
        }

        public void setEventName(EventName eventName) {
            this.eventName = eventName;
        }

        public void setEventType(EventType eventType) {
            this.eventType = eventType;
        }

        public void setEventValues(Map<String, Object> eventValues) {
            this.eventValues = eventValues;
        }

        public Map<String, Object> getEventValues() {
            return eventValues;
        }

        public EventType getEventType() {
            return eventType;
        }
    }

    /**
     * The paired GaEvent keeps category "Unknown", so trackEvent skips Google Analytics and sends
     * only the given AppsFlyer event.
     */
    public void trackAppsFlyerEvent(Context context, AppsFlyerEvent event) {
        GaEvent gaEvent = new GaEvent();
        gaEvent.setCategory(AnalyticsTracker.EventCategory.UNKNOWN.getLabel());
        gaEvent.setAction(null);
        gaEvent.setLabel(null);
        gaEvent.setNonInteraction(false);
        trackEvent(context, gaEvent, event);
    }

    /**
     * The paired AppsFlyerEvent stays UNKNOWN, so only the Google Analytics hit can go out.
     */
    public void trackGaEvent(Context context, GaEvent gaEvent) {
        AppsFlyerEvent event = new AppsFlyerEvent();
        event.setEventType(EventType.UNKNOWN);
        event.setEventName(null);
        event.setEventValues(null);
        trackEvent(context, gaEvent, event);
    }

    public void trackEvent(Context context, GaEvent gaEvent, AppsFlyerEvent event) {
        // The comparison ignores case, so a category of "unknown" is skipped too; a null category
        // does not match, so the hit is sent without a category.
        if (!AnalyticsTracker.EventCategory.UNKNOWN.getLabel().equalsIgnoreCase(gaEvent.getCategory())) {
            sendGaEvent(context, gaEvent);
        }
        // Any type other than UNKNOWN is sent, and sendAppsFlyerEvent then reads the event name,
        // so RICH and STANDARD events need a name set.
        if (!EventType.UNKNOWN.equals(event.getEventType())) {
            sendAppsFlyerEvent(context, event);
        }
    }

    public void trackScreen(Context context, String screenName) {

        // Null and empty names both produce no hit.
        if (screenName == null) {
            return;
        }

        // Send to google analytics
        if (!screenName.isEmpty()) {
            sendScreenView(context, screenName);
        }
    }

    private void sendGaEvent(Context context, GaEvent gaEvent) {

        // Send google analytics
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        // Null or empty fields are left off the hit rather than sent as empty strings;
        // nonInteraction is set only when true, so otherwise the builder default applies.
        if (!TextUtils.isEmpty(gaEvent.getCategory())) {
            eventBuilder.setCategory(gaEvent.getCategory());
        }
        if (!TextUtils.isEmpty(gaEvent.getAction())) {
            eventBuilder.setAction(gaEvent.getAction());
        }
        if (!TextUtils.isEmpty(gaEvent.getLabel())) {
            eventBuilder.setLabel(gaEvent.getLabel());
        }
        if (gaEvent.isNonInteraction()) {
            eventBuilder.setNonInteraction(true);
        }
        // Each build() in this method reads the same builder, so the logged, sent and toasted hits
        // carry the same fields.
        if (AppConfig.requestCounter > 0) {
            Log.i(TAG, "Google Analytics" + "\n" + "Event : " + eventBuilder.build().toString());
        }
        OttApplication.getTracker().send(eventBuilder.build());
        if (AppConfig.isTestMode) {
            Toast.makeText(context, eventBuilder.build().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The tracker keeps the screen name, so it is set before the screen-view hit is sent and also
     * applies to later hits from the same tracker.
     */
    private void sendScreenView(Context context, String screenName) {

        if (AppConfig.requestCounter > 0) {
            Log.i(TAG, "Google Analytics" + "\n" + "Screen Name : " + screenName);
        }
        // Set screen name
        OttApplication.getTracker().setScreenName(screenName);
        // Send a screen view.
        OttApplication.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        if (AppConfig.isTestMode) {
            Toast.makeText(context, screenName, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendAppsFlyerEvent(Context context, AppsFlyerEvent event) {

        // There is no case for UNKNOWN because trackEvent already filters it out, so only RICH and
        // STANDARD arrive here.
        switch (event.getEventType()) {
            case RICH:
                if (AppConfig.requestCounter > 0) {
                    // The log line calls toString on the value map, so a RICH event needs non-null
                    // values whenever requestCounter is positive.
                    Log.i(TAG, "AppsFlyer " + "\n" + " Event name: " + event.getEventName().getValue() + "\n" + "Event values: " + event.getEventValues().toString());
                }
                com.appsflyer.AppsFlyerLib.getInstance().trackEvent(context, event.getEventName().getValue(), event.getEventValues());
                break;
            case STANDARD:
                if (AppConfig.requestCounter > 0) {
                    Log.i(TAG, "AppsFlyer " + "\n" + " Event name: " + event.getEventName().getValue());
                }
                // The cast selects the Map overload for the null argument.
                com.appsflyer.AppsFlyerLib.getInstance().trackEvent(context, event.getEventName().getValue(), (Map<String, Object>) null);
                break;
        }

        // Runs after the send for both types and shows the event name.
        if (AppConfig.isDebugLogging) {
            Toast.makeText(context, event.getEventName().getValue(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setClientId2(Context context, String id) {

        // A null or empty id leaves the tracker's client id unchanged, though the test-mode toast
        // still shows it.
        if (!TextUtils.isEmpty(id))
            OttApplication.getTracker().setClientId(id);

        if (AppConfig.isTestMode) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        }
    }
}
