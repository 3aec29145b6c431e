/* Stand-in for the AMoAd SDK (not served as a jar): the SDK's logger, which hands each line to its listener
   while enabled. */
package com.amoad;

import android.util.Log;

/** The AMoAd SDK's log output. */
public final class AMoAdLogger {
    private static final AMoAdLogger INSTANCE = new AMoAdLogger();

    private boolean enabled;
    private AMoAdLoggerListener listener;

    public static AMoAdLogger getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAMoAdLoggerListener(AMoAdLoggerListener listener) {
        this.listener = listener;
    }

    /** Logs one line under "AMoAd" and, while enabled, hands it to the listener. */
    void log(String msg) {
        Log.i("AMoAd", msg);
        if (enabled && listener != null) {
            listener.onLog(Log.INFO, "AMoAd", msg, null);
        }
    }
}
