/* Stand-in for the SmaAD video SDK (not served as a jar): the zone's video loads on the next main-loop turn; shown,
   it plays to its end at once, then its end card is shown and closed, each reported to the listener, and the
   next video loads on the next turn. Logs under "SmaAD". */
package jp.gmotech.smaad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SmaAdVideo {
    /** Hears the end of the video and the closing of its end card. */
    public interface Listener {
        void onVideoFinished();

        void onEndCardClosed();
    }

    private final String zoneId;
    private Listener listener;
    private boolean loaded;

    public SmaAdVideo(Activity activity, String zoneId) {
        this.zoneId = zoneId;
        Log.i("SmaAD", "init " + zoneId);
        load();
    }

    private void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            Log.i("SmaAD", "loaded " + zoneId);
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("SmaAD", "show " + zoneId);
            listener.onVideoFinished();
            listener.onEndCardClosed();
            load();
        }
    }

    public void onResume() {
        Log.i("SmaAD", "resume");
    }

    public void onPause() {
        Log.i("SmaAD", "pause");
    }
}
