// Stand-in for the AppsFlyer SDK: AppsFlyerLib. It sends nothing; it records the dev key, currency,
// Android ID and tracked events in memory for tests. startTracking starts a fresh record, so each
// app start (each Robolectric test) begins empty.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * startTracking also resets the currency code, the Android ID and setCollectAndroidId to their
 * defaults, so a setting made before it is lost; the real SDK keeps settings made before tracking
 * starts.
 */
public class AppsFlyerLib {
    /** One trackEvent call; values is null when the event was tracked without values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Event> events = new ArrayList<>();
    private String devKey;
    private String currencyCode;
    private String androidId;
    private boolean collectAndroidId = true;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void startTracking(Application application, String devKey) {
        this.devKey = devKey;
        currencyCode = null;
        androidId = null;
        collectAndroidId = true;
        events.clear();
    }

    public synchronized void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /** Accepted; there are no uninstall pushes to receive. */
    public void enableUninstallTracking(String senderId) {
    }

    /** Accepted; the stand-in does not log. */
    public void enableDebug(boolean enable) {
    }

    public synchronized void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public synchronized void setCollectAndroidId(boolean collect) {
        collectAndroidId = collect;
    }

    public synchronized void trackEvent(Context context, String eventName,
            Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    /** For tests (not in the real API): the events tracked since startTracking, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /** For tests (not in the real API). */
    public synchronized String getDevKey() {
        return devKey;
    }

    /** For tests (not in the real API). */
    public synchronized String getCurrencyCode() {
        return currencyCode;
    }

    /** For tests (not in the real API): null when none was set or collection was turned off. */
    public synchronized String getAndroidId() {
        return collectAndroidId ? androidId : null;
    }
}
