/* Stand-in for the SessionM (Rakuten rewards) SDK (not served as a jar). Rule: each logged mission action
   leaves one unclaimed achievement; opening the portal claims them all. Logs under "SessionM". */
package com.sessionm.api;

import android.app.Activity;
import android.util.Log;

/** The rewards service. */
public final class SessionM {
    public static final String SERVER_TYPE_JAPAN = "JAPAN";
    private static final String TAG = "SessionM";
    private static final SessionM INSTANCE = new SessionM();

    /** The service's screens. */
    public enum ActivityType { PORTAL }

    private final User user = new User();

    private SessionM() {
    }

    public static SessionM getInstance() {
        return INSTANCE;
    }

    public void setServerType(String serverType) {
        Log.i(TAG, "server " + serverType);
    }

    public void onActivityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getLocalClassName());
    }

    public void onActivityResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public void onActivityPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }

    public void onActivityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getLocalClassName());
    }

    /** Opens the portal, where the user claims every unclaimed achievement. */
    public void presentActivity(ActivityType type) {
        Log.i(TAG, type + " opened, claimed " + user.claimAll());
    }

    public User getUser() {
        return user;
    }

    /** Logs a mission action, which earns one achievement. */
    public void logAction(String action) {
        user.addAchievement();
        Log.i(TAG, "action " + action);
    }
}
