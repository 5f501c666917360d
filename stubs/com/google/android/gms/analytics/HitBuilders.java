/*
 * Stand-in for the Google Analytics hit builders: a hit is the map of its custom dimensions.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            // Real keys carry a leading &, as &cd1.
            hit.put("cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }

    public static class AppViewBuilder extends ScreenViewBuilder {
    }
}
