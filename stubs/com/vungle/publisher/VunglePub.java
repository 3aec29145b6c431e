/* Stand-in for the Vungle SDK (com.vungle.publisher; not served as a jar): init loads an ad on the next main-loop
   turn; playAd plays it to its end at once, tells the event listeners, and the next ad loads on the next turn.
   Logs under "Vungle". */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    /** Hears the end of a played ad. */
    public interface EventListener {
        void onAdEnd(boolean wasSuccessfulView);
    }

    private static final VunglePub instance = new VunglePub();
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playable;

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        Log.i("Vungle", "init " + appId);
        playable = false;
        load();
    }

    private void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            playable = true;
            Log.i("Vungle", "ad loaded");
        });
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        if (playable) {
            playable = false;
            Log.i("Vungle", "play");
            for (EventListener l : listeners) {
                l.onAdEnd(true);
            }
            load();
        }
    }

    public void onResume() {
        Log.i("Vungle", "resume");
    }

    public void onPause() {
        Log.i("Vungle", "pause");
    }
}
