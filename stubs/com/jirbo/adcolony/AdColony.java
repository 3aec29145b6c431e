/* Stand-in for the AdColony SDK (com.jirbo.adcolony; not served as a jar): each configured zone loads a video on
   the next main-loop turn. Logs under "AdColony". */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AdColony {
    static final Set<String> loaded = new HashSet<>();

    public static void configure(Activity activity, String appId, String... zoneIds) {
        Log.i("AdColony", "configure " + appId);
        loaded.clear();
        for (String zoneId : zoneIds) {
            load(zoneId);
        }
    }

    static void load(String zoneId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(zoneId);
            Log.i("AdColony", "loaded " + zoneId);
        });
    }

    public static boolean isZoneReady(String zoneId) {
        return loaded.contains(zoneId);
    }

    public static void resume(Activity activity) {
        Log.i("AdColony", "resume");
    }

    public static void pause() {
        Log.i("AdColony", "pause");
    }
}
