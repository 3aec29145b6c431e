/* Stand-in for the maio SDK (not served as a jar). Without maio's server the media's zones are the ones given to
   init; each loads on its own main-loop turn, in the order given. A shown zone plays to its end at once, reports
   closed, and loads again on the next turn. Logs under "maio". */
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MaioAds {
    /** Hears the closing of a shown ad. */
    public interface Listener {
        void onClosedAd(String zoneId);
    }

    private static final Set<String> loaded = new HashSet<>();
    private static Listener listener;

    public static void init(Activity activity, String mediaId, List<String> zoneIds, Listener l) {
        Log.i("maio", "init " + mediaId);
        listener = l;
        loaded.clear();
        for (String zoneId : zoneIds) {
            load(zoneId);
        }
    }

    private static void load(String zoneId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(zoneId);
            Log.i("maio", "loaded " + zoneId);
        });
    }

    public static boolean canShow(String zoneId) {
        return loaded.contains(zoneId);
    }

    public static void show(String zoneId) {
        if (loaded.remove(zoneId)) {
            Log.i("maio", "show " + zoneId);
            listener.onClosedAd(zoneId);
            load(zoneId);
        }
    }
}
