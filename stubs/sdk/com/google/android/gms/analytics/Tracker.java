// Stand-in for Google Analytics (play-services-analytics): Tracker. send() records each hit in
// memory (getSentHits()) with the tracker's fields added: "&tid" tracking id, "&cid" client id and
// "&cd" screen name when set.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String clientId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Accepted; the stand-in reports no exceptions. */
    public void enableExceptionReporting(boolean enable) {
    }

    /** Accepted; the stand-in tracks no activities by itself. */
    public void enableAutoActivityTracking(boolean enable) {
    }

    public synchronized void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", trackingId);
        // With no client id set, the hit has no "&cid"; the real Tracker fills in a generated
        // client id.
        if (clientId != null) {
            hit.put("&cid", clientId);
        }
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        sentHits.add(hit);
    }

    /** For tests (not in the real API): the hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
