// Stand-in for Google Analytics (play-services-analytics): HitBuilders. build() gives the hit as a
// Map: "&t" = "event" or "screenview", "&ec"/"&ea"/"&el" category, action, label, "&ni" = "1" for a
// non-interaction hit ("0" otherwise), "&cd<n>" custom dimension n.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HitBuilder.set is package-private here, while the real one is public, so app code can add
 * parameters only through the named setters.
 */
public class HitBuilders {
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> params = new LinkedHashMap<>();

        HitBuilder(String hitType) {
            params.put("&t", hitType);
        }

        /** A null value removes the key. */
        @SuppressWarnings("unchecked")
        T set(String key, String value) {
            if (value == null) {
                params.remove(key);
            } else {
                params.put(key, value);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public T setNonInteraction(boolean nonInteraction) {
            return set("&ni", nonInteraction ? "1" : "0");
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            super("screenview");
        }
    }
}
