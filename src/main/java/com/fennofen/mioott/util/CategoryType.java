/*
 * A single no-argument cancel hook; each implementation decides what cancelling releases.
 */
package com.fennofen.mioott.util;

/**
 * A handle an activity keeps in AcBase.pendingCallback and cancels when it is destroyed (it
 * unregisters the download receiver that a screen registered).
 */
public interface CategoryType {

    void cancel();
}
