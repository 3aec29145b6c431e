/* Stand-in for AdColony's video ad: show() plays the zone's loaded video to its end at once (or nothing when none
   is loaded), tells the listener, and the zone loads again on the next main-loop turn. */
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyVideoAd {
    /** Hears the end of a show attempt. */
    public interface Listener {
        void onAdColonyAdAttemptFinished(AdColonyVideoAd ad);
    }

    private final String zoneId;
    private Listener listener;
    private boolean shown;

    public AdColonyVideoAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyVideoAd withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        shown = AdColony.loaded.remove(zoneId);
        if (shown) {
            Log.i("AdColony", "show " + zoneId);
            AdColony.load(zoneId);
        }
        listener.onAdColonyAdAttemptFinished(this);
    }

    /** Whether the video was seen. */
    public boolean shown() {
        return shown;
    }
}
