/*
 * Sends Google Analytics events and a screen view through AppConfig.session, then reads the last
 * hit the application's tracker recorded and checks the fields the tracker set on it. The keys are
 * Measurement Protocol parameters: &t for the hit type, &ni for non-interaction and &cd for the
 * screen name.
 */
package com.fennofen.mioott.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.fennofen.mioott.AppTestCase;
import com.fennofen.mioott.presenter.application.OttApplication;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** The analytics rules every job's events rest on: AnalyticsTracker through the Google Analytics stand-in. */
public class AnalyticsTrackerTest extends AppTestCase {

    private Map<String, String> lastHit() {
        // Takes the newest recorded hit, so each assertion sees the hit sent by the call just
        // before it; with no hits at all, get throws.
        List<Map<String, String>> hits = OttApplication.getTracker().getSentHits();
        return hits.get(hits.size() - 1);
    }

    private void send(boolean nonInteraction) {
        // GaEvent is an inner class, so it has to be created through the session instance.
        AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
        event.setCategory("Login");
        event.setAction("Email");
        event.setNonInteraction(nonInteraction);
        AppConfig.session.trackGaEvent(app(), event);
    }

    @Test
    public void eventsKeepTheirInteraction() {
        send(false);
        assertEquals("event", lastHit().get("&t"));
        // assertNotEquals also accepts an interactive event that carries no &ni field at all.
        assertNotEquals("1", lastHit().get("&ni"));
        send(true);
        assertEquals("1", lastHit().get("&ni"));
    }

    @Test
    public void screenViewCarriesItsName() {
        AppConfig.session.trackScreen(app(), "Home");
        assertEquals("screenview", lastHit().get("&t"));
        assertEquals("Home", lastHit().get("&cd"));
    }
}
