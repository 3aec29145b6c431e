/* Stand-in for Google Analytics v4's Tracker (Play services are not served as a jar): sending a hit logs its
   fields under "GAv4" instead of posting them. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sends hits for one tracking id. */
public class Tracker {
    private final String trackingId;
    private boolean adIdCollection;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        adIdCollection = enabled;
    }

    /** The screen name sent with the following hits. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit: the tracker's fields (&tid, &cd, &ate) and then the hit's own. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.put("&ate", adIdCollection ? "1" : "0");
        hit.putAll(params);
        Log.i("GAv4", "hit " + hit);
    }
}
